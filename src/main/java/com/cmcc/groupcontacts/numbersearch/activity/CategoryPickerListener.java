/*
 * Used by the dialog from handleSelection; same mapping as CategoryDialogListener, opening
 * category which + 8.
 */
package com.cmcc.groupcontacts.numbersearch.activity;

import android.content.DialogInterface;

final class CategoryPickerListener implements DialogInterface.OnClickListener {
	final NumberSearchActivity activity;

	CategoryPickerListener(final NumberSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openCategory(which + 8);
	}
}
