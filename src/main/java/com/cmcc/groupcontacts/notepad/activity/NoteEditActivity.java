/*
 * Screen for editing one stored note, loaded by the noteId intent extra. The title panel menu
 * lists categories, and NoteEditCategoryListener is wired to it; categoryId holds the note's
 * category. SaveEditListener writes the content and categoryId back into the same note object, and
 * ClearEditListener empties the text field.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.base.BaseActivity;
import com.cmcc.groupcontacts.notepad.data.NoteCategory;
import com.cmcc.groupcontacts.notepad.data.NoteData;
import com.cmcc.groupcontacts.view.MyTitlePanel;

import java.util.ArrayList;

public class NoteEditActivity extends BaseActivity {
    MyTitlePanel titlePanel;
	com.cmcc.groupcontacts.notepad.dao.NoteDao noteDao;
	NoteData note;
	/**
	 * Starts at 0 and takes the note's category only after the note is loaded.
	 */
	int categoryId;

	com.cmcc.groupcontacts.notepad.dao.NoteCategoryDao categoryDao;
	ArrayList categories;

	private void setupCategorySpinner() {
		categories = categoryDao.findAll();
		String[] names = new String[categories.size() + 1];
		for (int i = 0; i < categories.size(); i++) {
			names[i] = ((NoteCategory) categories.get(i)).name;
		}
		names[names.length - 1] = "分类管理";

		titlePanel.setMenuItems(names);
		titlePanel.setSelectListener(new NoteEditCategoryListener(this, names));

		// Index 0 is the fallback when categoryId matches no listed category.
		int categoryIndex = 0;
		for (int i = 0; i < categories.size(); i++) {
			if (categoryId == ((NoteCategory) categories.get(i)).id) {
				categoryIndex = i;
				break;
			}
		}
		titlePanel.selectItem(categoryIndex);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_edit);
		categoryDao =  new com.cmcc.groupcontacts.notepad.dao.NoteCategoryDao();
        
        titlePanel = (MyTitlePanel)findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
		// This first call runs before categoryId is read from the note. onResume, which the
		// platform runs after onCreate, repeats the call with the note's category.
		setupCategorySpinner();

		Intent intent = getIntent();
		// A missing extra gives noteId 0.
		int noteId = intent.getIntExtra("noteId", 0);
		noteDao = new com.cmcc.groupcontacts.notepad.dao.NoteDao();
		note = (NoteData)noteDao.findById(noteId);
		categoryId = note.categoryId;
		
		// The category is looked up only to show its name as the second title.
		NoteCategory category = (NoteCategory)categoryDao
				.findById(note.categoryId);
		// A note can outlive its category when every category was deleted.
		if (category != null)
			titlePanel.setTitle2(category.name);

		final EditText contentEdit = (EditText) findViewById(R.id.note_edit_content_text);
		contentEdit.setText(note.content);

		findViewById(R.id.note_add_save_button).setOnClickListener(
				new SaveEditListener(this, contentEdit));
		findViewById(R.id.note_add_clear_button).setOnClickListener(
				new ClearEditListener(this, contentEdit));
	}

	@Override
	protected void onResume() {
		super.onResume();

		categories = categoryDao.findAll();
		setupCategorySpinner();
	}
}
