/*
 * Editable label view for a personal home page; its constructor only sets the value field's hint
 * text.
 */
package com.belnetec.contacts.label.view;

import android.content.Context;

import cn.daltetix.groupContacts.R;

/**
 * 个人首页
 * 
 */
public final class WebsiteLabelView extends EditableLabelView {
	public WebsiteLabelView(Context context) {
		super(context);
		valueView.setHint(getContext().getString(R.string.mn_contact_label_website_hint));
	}
}
