package com.belnetec.contacts.label.view;

import android.content.DialogInterface;

final class GroupLabelConfirmListener implements DialogInterface.OnClickListener {
	final ContactGroupLabelView groupLabelView;
	final boolean[] choice;

	GroupLabelConfirmListener(ContactGroupLabelView groupLabelView, boolean[] choice) {
		this.groupLabelView = groupLabelView;
		this.choice = choice;
	}

	public final void onClick(DialogInterface dlg, int which) {
		// Takes over the dialog's toggles, then saves the selection whichever button is reported.
		System.arraycopy(choice, 0, groupLabelView.checkedStates, 0, choice.length);
		groupLabelView.saveSelection();
	}
}
