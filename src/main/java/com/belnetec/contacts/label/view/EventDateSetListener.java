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
        // month is zero-based. Month and day are zero-padded to the yyyy-MM-dd form.
        this.owner.valueView.setText(String.format("%d-%02d-%02d", year, month + 1, day));
    }
}
