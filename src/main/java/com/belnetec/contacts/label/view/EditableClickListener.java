/*
 * Tap handler for an editable row's label area. It opens the owner's type dialog, which appears
 * only when the item has several types.
 */
package com.belnetec.contacts.label.view;

import android.view.View;

final class EditableClickListener implements View.OnClickListener {
    final EditableLabelView owner;

    EditableClickListener(EditableLabelView labelView) {
        this.owner = labelView;
    }

    public final void onClick(View view) {
        this.owner.showTypeDialog();
    }
}
