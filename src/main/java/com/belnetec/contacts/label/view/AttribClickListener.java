/*
 * Tap handler for a read-only attribute row. It does nothing, but registering it still makes the
 * row container clickable.
 */
package com.belnetec.contacts.label.view;

import android.view.View;

final class AttribClickListener implements View.OnClickListener {
    final ContactAttribLabelView owner;

    AttribClickListener(ContactAttribLabelView labelView) {
        this.owner = labelView;
    }

    public final void onClick(View view) {
        // 单击无操作
    }
}
