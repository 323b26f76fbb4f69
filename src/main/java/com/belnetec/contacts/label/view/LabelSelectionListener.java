/*
 * Passes the index picked in a selection dialog straight to the label view's selectType,
 * unchanged.
 */
package com.belnetec.contacts.label.view;

import cn.daltetix.ui.dialog.OnItemSelectedListener;

final class LabelSelectionListener implements OnItemSelectedListener {
	final EditableLabelView labelView;

	LabelSelectionListener(EditableLabelView labelView) {
		this.labelView = labelView;
	}

	@Override
	public final void onItemSelected(int which) {
		labelView.selectType(which);
	}
}
