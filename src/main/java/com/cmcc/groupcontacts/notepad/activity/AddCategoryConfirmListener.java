/*
 * Handles the save button of the add-category dialog. An empty name only shows a toast; otherwise
 * a new category is built, stored through the owning list activity's categoryDao, and the list is
 * reloaded. The activity is reached through the AddCategoryListener that built the dialog, and the
 * name comes from that dialog's EditText.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.notepad.data.NoteCategory;

import java.util.Date;

final class AddCategoryConfirmListener implements DialogInterface.OnClickListener {
	final AddCategoryListener listener;
	final EditText text;

	AddCategoryConfirmListener(AddCategoryListener listener, EditText text) {
		this.listener = listener;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only a zero-length name is rejected, so a name made only of spaces passes.
		if(text.getText().length() == 0)	{
			Toast.makeText(listener.activity, R.string.note_category_not_null, 
					Toast.LENGTH_SHORT).show();
		}
		else	{
			// If the listed categories end with id 7, the new one gets id 8.
			NoteCategory category = new NoteCategory();
			category.name = text.getText().toString();
			// Creation and last-update times share one millisecond timestamp.
			category.createTime = category.lastUpdateTime = new Date().getTime();
			// new id follows the id of the last listed category (1 when none is left)
			category.id = listener.activity.categories.isEmpty() ? 1 : ((NoteCategory)listener.activity.categories.get(listener.activity.categories.size() - 1)).id + 1;
			
			listener.activity.categoryDao.insert(category);
			// Reloading reads all categories again and rebuilds the adapter, so the new row shows.
			listener.activity.loadCategories();
		}
	}
}
