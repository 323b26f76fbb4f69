/*
 * Opens the group label selection dialog on the owning ContactGroupLabelView whenever the clicked
 * view is tapped.
 */
package com.belnetec.contacts.label.view;

import android.view.View;

final class GroupLabelAddClickListener implements View.OnClickListener {
	final ContactGroupLabelView groupLabelView;

	GroupLabelAddClickListener(ContactGroupLabelView groupLabelView) {
		this.groupLabelView = groupLabelView;
	}

	@Override
	public final void onClick(View v) {
		groupLabelView.showSelectionDialog();
	}
}
