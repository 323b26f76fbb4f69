/*
 * Read-only phone number row with call and SMS buttons. It keeps the base row's binding and copy
 * and share menu but replaces the base layout and handlers. Tapping call dials the shown number, a
 * long press on call opens the inherited operator menu, and tapping SMS opens a message session
 * for the number.
 */
package com.belnetec.contacts.label.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;

/**
 * 联系人电话元素项
 *
 */
public final class ContactPhoneLabelView extends ContactAttribLabelView {

    public ContactPhoneLabelView(Context context) {
        super(context);
    }

    /**
     * Runs from the superclass constructor through virtual dispatch. The call button's number
     * comes from contentView.
     */
    @Override
    protected final void initView() {
        // Here the type label goes into the label_title view, not label_type, and no container
        // handlers are set.
        LayoutInflater.from(getContext()).inflate(R.layout.mn_label_contact_phone, this, true);
        typeView = (TextView) findViewById(R.id.label_title);
        contentView = (TextView) findViewById(R.id.label_content);

        View btnCall = findViewById(R.id.layout_call);
        btnCall.setOnClickListener(new PhoneCallClickListener(this));
        btnCall.setOnLongClickListener(new PhoneLongClickListener(this));

        findViewById(R.id.layout_sms).setOnClickListener(new PhoneSmsClickListener(this));
    }
}
