/*
 * OK handler of the edit dialog opened by EditCallDialogListener; it reaches the result activity
 * through that parent listener.
 */
package com.cmcc.groupcontacts.numbersearch.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.cmcc.groupcontacts.util.StringUtils;

final class EditedNumberListener implements DialogInterface.OnClickListener {
	final EditCallDialogListener parent;
	final EditText input;

	EditedNumberListener(EditCallDialogListener parent, EditText input) {
		this.parent = parent;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String number = input.getText().toString();
		// Same cleanup as DialCallDialogListener: trim, remove dashes, and skip dialing when
		// nothing is left.
		number = number.trim().replace("-", "");
		if (!StringUtils.isEmptyString(number)) {
			this.parent.activity.dial(number);
		}
	}
}
