/*
 * OK handler of the edit-before-call dialog for a result with a single number; reads the edited
 * text and hands it to dial.
 */
package com.cmcc.groupcontacts.numbersearch.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.cmcc.groupcontacts.util.StringUtils;

final class DialCallDialogListener implements DialogInterface.OnClickListener {
	final NumberSearchResultActivity activity;
	final EditText input;

	DialCallDialogListener(NumberSearchResultActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String number = input.getText().toString();
		// Outer spaces and all dashes are dropped, so " 010-1234 " dials 0101234; input left empty
		// makes no call.
		number = number.trim().replace("-", "");
		if (!StringUtils.isEmptyString(number)) {
			activity.dial(number);
		}
	}
}
