/*
 * Clears the given EditText on click; the edit screen hands it its content field.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.view.View;
import android.widget.EditText;

final class ClearEditListener implements View.OnClickListener {
	final NoteEditActivity activity;
	final EditText text;

	ClearEditListener(NoteEditActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		text.setText("");
	}
}
