/*
 * Used when a result holds several comma-separated numbers: the picked number opens in a second
 * dialog for editing, whose OK button goes to EditedNumberListener and whose cancel button does
 * nothing.
 */
package com.cmcc.groupcontacts.numbersearch.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import cn.daltetix.groupContacts.R;

final class EditCallDialogListener implements DialogInterface.OnClickListener {
	final NumberSearchResultActivity activity;
	final String[] numbers;

	EditCallDialogListener(NumberSearchResultActivity activity, String[] numbers) {
		this.activity = activity;
		this.numbers = numbers;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes the same array the dialog items were built from.
		String number = numbers[which];

		EditText input = new EditText(activity);
		input.setText(number);
		new AlertDialog.Builder(activity)
				.setView(input)
				.setTitle(R.string.common_edit_before_call)
				.setPositiveButton(R.string.ok, new EditedNumberListener(this, input))
				.setNegativeButton(R.string.cancel, null).show();
	}
}
