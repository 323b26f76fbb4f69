/*
 * Delete button handler: marks the row's item deleted, then reports that item through
 * onLabelSelected to the row's listener, if one is set.
 */
package com.belnetec.contacts.label.view;

import android.view.View;

final class EditableDeleteListener implements View.OnClickListener {
    final EditableLabelView owner;

    EditableDeleteListener(EditableLabelView labelView) {
        this.owner = labelView;
    }

    public final void onClick(View view) {
        owner.model.markDeleted();
        if (owner.listener != null) {
            owner.listener.onLabelSelected(owner.model);
        }
    }
}
