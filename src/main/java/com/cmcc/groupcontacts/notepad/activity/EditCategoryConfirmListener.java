/*
 * Save handler of the rename dialog. An empty name only shows a toast; otherwise the category
 * taken from the list is renamed, stamped and updated through the list activity's categoryDao, and
 * the list is reloaded.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.notepad.data.NoteCategory;

import java.util.Date;

final class EditCategoryConfirmListener implements DialogInterface.OnClickListener {
	final EditCategoryItemListener listener;
	final EditText text;
	final NoteCategory category;

	EditCategoryConfirmListener(EditCategoryItemListener listener, EditText text,
			NoteCategory category) {
		this.listener = listener;
		this.text = text;
		this.category = category;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(text.getText().length() == 0)	{
			Toast.makeText(listener.activity, R.string.note_category_not_null, 
					Toast.LENGTH_SHORT).show();
		}
		else	{
			// The category passed in is changed in place, so the row object in the current list
			// changes before the update is stored.
			category.name = text.getText().toString();
			category.lastUpdateTime = new Date().getTime();
			// version rises by one on each saved rename, e.g. 3 becomes 4.
			++category.version;
			listener.activity.categoryDao.update(category);
			listener.activity.loadCategories();
		}
	}
}
