package com.belnetec.contacts.label.view;

import android.content.DialogInterface;

final class GroupLabelConfirmListener implements DialogInterface.OnClickListener {
	final ContactGroupLabelView groupLabelView;

	GroupLabelConfirmListener(ContactGroupLabelView groupLabelView) {
		this.groupLabelView = groupLabelView;
	}

	public final void onClick(DialogInterface dlg, int which) {
		// Saves the selection whichever button is reported in which.
		groupLabelView.saveSelection();
	}
}
