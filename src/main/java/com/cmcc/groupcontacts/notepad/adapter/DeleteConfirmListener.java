/*
 * Confirm step of a category delete. It reads the category at the stored position and deletes its
 * notes and then the category from storage. Finally it drops the row from the adapter's items and
 * refreshes the list.
 */
package com.cmcc.groupcontacts.notepad.adapter;

import android.content.DialogInterface;

import com.cmcc.groupcontacts.notepad.dao.NoteCategoryDao;
import com.cmcc.groupcontacts.notepad.dao.NoteDao;
import com.cmcc.groupcontacts.notepad.data.NoteCategory;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final CategoryDeleteListener deleteListener;
	DeleteConfirmListener(CategoryDeleteListener listener)	{
		this.deleteListener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		NoteCategory category = (NoteCategory)deleteListener.adapter
				.getItem(deleteListener.position);
		
		// remove the category's notes first, then the category itself
		new NoteDao().deleteWhere("category_id=?", new String[]	{String.valueOf(category.id)});
		
		new NoteCategoryDao().deleteById(category.id);
		
		// position is an int, so this removes by index and later rows shift down; each bind
		// creates listeners with current positions.
		deleteListener.adapter.getItems().remove(deleteListener.position);
		deleteListener.adapter.notifyDataSetChanged();
	}
}
