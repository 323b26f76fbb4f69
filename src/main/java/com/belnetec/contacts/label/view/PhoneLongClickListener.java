/*
 * Long-press handler for the phone row's call button. It opens the inherited copy and share menu
 * and consumes the event.
 */
package com.belnetec.contacts.label.view;

import android.view.View;

final class PhoneLongClickListener implements View.OnLongClickListener {
    final ContactPhoneLabelView owner;

    PhoneLongClickListener(ContactPhoneLabelView labelView) {
        this.owner = labelView;
    }

    public final boolean onLongClick(View view) {
        this.owner.showOperatorMenu();
        return true;
    }
}
