/*
 * Editable label view for a phone number; its constructor only sets the value field's hint text.
 */
package com.belnetec.contacts.label.view;

import android.content.Context;

import cn.daltetix.groupContacts.R;

/**
 * 电话显示
 * 
 */
public final class PhoneLabelView extends EditableLabelView {
	public PhoneLabelView(Context context) {
		super(context);
		valueView.setHint(getContext().getString(R.string.mn_contact_label_phone_hint));
	}
}
