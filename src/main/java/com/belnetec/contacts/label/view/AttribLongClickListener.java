/*
 * Long-press handler for a read-only attribute row. It opens the owner's copy and share menu and
 * consumes the event.
 */
package com.belnetec.contacts.label.view;

import android.view.View;

final class AttribLongClickListener implements View.OnLongClickListener {
    final ContactAttribLabelView owner;

    AttribLongClickListener(ContactAttribLabelView labelView) {
        this.owner = labelView;
    }

    public final boolean onLongClick(View view) {
        this.owner.showOperatorMenu();
        return true;
    }
}
