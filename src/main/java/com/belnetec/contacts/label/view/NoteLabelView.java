/*
 * Editable label view for a contact note; its constructor only sets the value field's hint from
 * resources.
 */
package com.belnetec.contacts.label.view;

import android.content.Context;

import cn.daltetix.groupContacts.R;

/**
 * 备注信息
 *
 */
public final class NoteLabelView extends EditableLabelView {
	public NoteLabelView(Context context) {
		super(context);
		valueView.setHint(getContext().getString(R.string.mn_contact_label_note_hint));
	}
}
