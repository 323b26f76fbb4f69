/*
 * Receives each item toggle from a group label multi-choice dialog and takes no action on it, so
 * nothing changes until confirmation.
 */
package com.belnetec.contacts.label.view;

import android.content.DialogInterface;

final class GroupLabelMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final ContactGroupLabelView groupLabelView;

	GroupLabelMultiChoiceListener(ContactGroupLabelView groupLabelView) {
		this.groupLabelView = groupLabelView;
	}

	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
	}

}
