/*
 * Editable event row whose value is a date in yyyy-MM-dd form, chosen through a date picker rather
 * than typed. showDatePicker starts the picker from the current value, and EventDateSetListener
 * writes the picked date back into the field.
 */
package com.belnetec.contacts.label.view;

import android.app.DatePickerDialog;
import android.content.Context;

import cn.daltetix.groupContacts.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 联系人事件项
 *
 */
public final class EventLabelView extends EditableLabelView {

    public EventLabelView(Context context) {
        super(context);

        valueView.setHint(getContext().getString(R.string.mn_contact_label_event_hint));
        valueView.setEnabled(true);
        // Not focusable, so taps still reach the click listener but no keyboard opens.
        valueView.setFocusable(false);

        valueView.setOnClickListener(new EventClickListener(this));
    }

    /**
     * 显示日期选择对话框
     */
    protected final void showDatePicker() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            // Empty or malformed text throws ParseException, and the picker then starts at today.
            date = dateFormat.parse(valueView.getText().toString().trim());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Date.getYear counts from 1900, and getMonth is zero-based like the picker's month, so
        // only the year needs adjusting.
        new DatePickerDialog(getContext(), new EventDateSetListener(EventLabelView.this), date.getYear() + 1900, date
                .getMonth(), date.getDate()).show();
    }

}
