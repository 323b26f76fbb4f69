/*
 * Editable label view for a contact nickname; its constructor only sets the value field's hint
 * from a string resource.
 */
package com.belnetec.contacts.label.view;

import android.content.Context;

import cn.daltetix.groupContacts.R;

/**
 * 别名标签显示
 * 
 */
public final class NicknameLabelView extends EditableLabelView {
	public NicknameLabelView(Context context) {
		super(context);
		valueView.setHint(getContext().getString(R.string.mn_contact_label_nickname_hint));
	}
}
