/*
 * Handles a choice in the extra-categories dialog built by NumberSearchActivity.onClick, turning
 * the item position into a category id.
 */
package com.cmcc.groupcontacts.numbersearch.activity;

import android.content.DialogInterface;

final class CategoryDialogListener implements DialogInterface.OnClickListener {
	final NumberSearchActivity activity;

	CategoryDialogListener(final NumberSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog lists categories from index 7, and ids run one above the index as in the
		// grid, so which 0 gives id 8.
		int id = which + 8;
		activity.openCategory(id);
	}
}
