/*
 * Tap handler for an event row's value field. It opens the date picker, since the field takes no
 * keyboard input.
 */
package com.belnetec.contacts.label.view;

import android.view.View;

final class EventClickListener implements View.OnClickListener {
    final EventLabelView owner;

    EventClickListener(EventLabelView labelView) {
        this.owner = labelView;
    }

    public final void onClick(View view) {
        this.owner.showDatePicker();
    }
}
