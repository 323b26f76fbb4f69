/*
 * Empties the add-note screen's contentEdit on click, reading the field at click time.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {
	ClearTextListener(NoteAddActivity activity) {
		this.activity = activity;
	}

	final NoteAddActivity activity;

	@Override
	public void onClick(View v) {
		activity.contentEdit.setText("");
	}
}
