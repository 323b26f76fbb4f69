/*
 * Title-panel action of the category list screen. It opens a dialog holding a fresh EditText,
 * whose save button goes to AddCategoryConfirmListener for the insert, while the negative button
 * only dismisses.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.app.AlertDialog;
import android.widget.EditText;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.view.TitlePanelAction;

final class AddCategoryListener implements TitlePanelAction	{
	final NoteCategoryListActivity activity;

	AddCategoryListener(NoteCategoryListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAction() {
		// The same EditText goes to the dialog and to the confirm listener, so the listener reads
		// what was typed here.
		final EditText text = new EditText(activity);
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.note_category_add);
		builder.setView(text);
		builder.setPositiveButton(R.string.save, new AddCategoryConfirmListener(this, text))
			.setNegativeButton(R.string.no, null).show();
	}
}
