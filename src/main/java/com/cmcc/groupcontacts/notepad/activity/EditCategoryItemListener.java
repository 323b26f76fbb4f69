/*
 * Opens a rename dialog when a row of the category list is tapped. The tapped position indexes the
 * activity's categories list, and the dialog's EditText starts with the current name. Saving hands
 * both to EditCategoryConfirmListener.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.notepad.data.NoteCategory;

final class EditCategoryItemListener implements AdapterView.OnItemClickListener {
	final NoteCategoryListActivity activity;

	EditCategoryItemListener(NoteCategoryListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position has to match the list the current adapter was built from; loadCategories sets
		// both together.
		NoteCategory category = (NoteCategory)activity.categories.get(position);
		final EditText text = new EditText(activity);
		text.setText(category.name);
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.note_category_edit);
		builder.setView(text);
		builder.setPositiveButton(R.string.save, 
				new EditCategoryConfirmListener(this, text, category))
			.setNegativeButton(R.string.no, null).show();
	}
}
