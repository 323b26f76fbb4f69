/*
 * Callback invoked with a chosen LabelItem; implementers decide how to handle it.
 */
package com.belnetec.contacts.label.view;

import com.belnetec.contacts.label.model.LabelItem;

public interface OnLabelSelectedListener {
	public void onLabelSelected(LabelItem item);
}
