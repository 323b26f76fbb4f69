/*
 * Save button of the note editor. It copies the text and the chosen category into the loaded note,
 * stamps and versions it, and stores the update. The category id then goes back to the caller as a
 * RESULT_OK extra, and the screen closes.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.Date;

final class SaveEditListener implements View.OnClickListener {
	final NoteEditActivity activity;
	final EditText text;

	SaveEditListener(NoteEditActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		activity.note.content = text.getText().toString();
		activity.note.categoryId = activity.categoryId;
		activity.note.lastUpdateTime = new Date().getTime();
		// version rises by one on every save, e.g. 1 becomes 2.
		++activity.note.version;
		activity.noteDao.update(activity.note);
		
		Intent intent = new Intent();
		// The caller's onActivityResult reads this extra to show the note's category.
		intent.putExtra("categoryId", activity.categoryId);
		activity.setResult(Activity.RESULT_OK, intent);
		
		activity.finish();
	}
}
