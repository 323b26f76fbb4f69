package com.belnetec.contacts.label.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class EventDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EventLabelView owner;

    EventDateSetListener(EventLabelView labelView) {
        this.owner = labelView;
    }

    public final void onDateSet(DatePicker picker, int year, int month,
            int day) {
        // month is zero-based. Parts are not zero-padded, which the yyyy-MM-dd parser still reads
        // back.
        this.owner.valueView.setText(year + "-" + (month + 1) + "-" + day);
    }
}
