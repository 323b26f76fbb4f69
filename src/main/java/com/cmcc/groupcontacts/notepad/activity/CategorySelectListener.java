/*
 * Reacts to a pick in the add-note screen's category menu, where names holds the category names
 * followed by one extra entry. Picking the extra entry opens the category list screen. Any other
 * pick looks the category up by name and stores its id in the activity.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.content.Intent;

import cn.daltetix.groupContacts.view.TitlePanelSelectListener;

import com.cmcc.groupcontacts.notepad.data.NoteCategory;

final class CategorySelectListener implements TitlePanelSelectListener {
	final NoteAddActivity activity;
	final String[] names;

	CategorySelectListener(NoteAddActivity activity, String[] names) {
		this.activity = activity;
		this.names = names;
	}

	@Override
	public void onItemSelected(int index) {
		// the last entry opens category management
		if(index  == names.length - 1)
			activity.startActivity(new Intent(activity, NoteCategoryListActivity.class));
		else	{
			// The lookup is by name, not by position, so names[index] has to match a stored name.
			NoteCategory category = (NoteCategory)activity.noteDao
					.findWhere("name=?", new String[]{names[index]});
			activity.categoryId = category.id;
		}
	}
}
