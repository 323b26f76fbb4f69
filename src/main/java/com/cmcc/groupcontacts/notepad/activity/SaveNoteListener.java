/*
 * Save button of the add-note screen. It builds a note from the content field and the chosen
 * categoryId and inserts it through a fresh NoteDao. The screen then finishes with RESULT_OK and
 * the category id as an extra.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cmcc.groupcontacts.notepad.data.NoteData;

import java.util.Date;

final class SaveNoteListener implements View.OnClickListener {
	SaveNoteListener(NoteAddActivity activity) {
		this.activity = activity;
	}

	final NoteAddActivity activity;

	@Override
	public void onClick(View v) {
		com.cmcc.groupcontacts.notepad.dao.NoteDao noteDao = new com.cmcc.groupcontacts.notepad.dao.NoteDao();
		NoteData note = new NoteData();
		note.content = activity.contentEdit.getText().toString();
		// categoryId can still be -1 when no category exists.
		note.categoryId = activity.categoryId;
		// Both timestamps share one millisecond value.
		note.createTime = note.lastUpdateTime = new Date().getTime();

		noteDao.insert(note);
		
		Intent intent = new Intent();
		intent.putExtra("categoryId", activity.categoryId);
		// Passing categoryId back lets the list screen switch to the category the note went into.
		activity.setResult(Activity.RESULT_OK, intent);
		
		activity.finish();
	}
}
