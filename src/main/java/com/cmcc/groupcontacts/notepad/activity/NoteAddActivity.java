/*
 * Screen for writing a new note. The title panel menu lists the stored categories plus a
 * management entry. CategorySelectListener updates categoryId from that menu, and SaveNoteListener
 * stores the text under that id. Categories are read again on every resume, so changes made on the
 * management screen show up.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.os.Bundle;
import android.widget.EditText;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.base.BaseActivity;
import com.cmcc.groupcontacts.notepad.data.NoteCategory;
import com.cmcc.groupcontacts.view.MyTitlePanel;

import java.util.ArrayList;

public class NoteAddActivity extends BaseActivity {
	EditText contentEdit;
	/**
	 * -1 means no category is chosen yet; the intent extra may preset it.
	 */
	int categoryId = -1;
	
	com.cmcc.groupcontacts.notepad.dao.NoteCategoryDao noteDao;
	ArrayList categories;
	MyTitlePanel titlePanel;
	
	private void setupCategorySpinner()	{
		 categories = noteDao.findAll();
		// names has one slot more than the categories, for the management entry: with 2
		// categories, names has length 3 and index 2 is that entry.
		String[] names = new String[categories.size() + 1];
		for(int i=0; i<categories.size(); i++)	{
			names[i] = ((NoteCategory)categories.get(i)).name;
		}
		names[names.length - 1] = "分类管理";
        titlePanel.setMenuItems(names);
        titlePanel.setSelectListener(new CategorySelectListener(this, names));
		
		// Falls back to the first category only when none was chosen, e.g. ids [4, 9] and
		// categoryId -1 give categoryId 4.
		if(categoryId < 0 && categories.size() > 0)
			categoryId = ((NoteCategory)categories.get(0)).id;
		// An id with no match keeps index 0 selected while categoryId itself stays unchanged.
		int categoryIndex = 0;
		for (int i=0; i<categories.size(); i++)	{
			if(categoryId == ((NoteCategory)categories.get(i)).id)	{
				categoryIndex = i;
				break;
			}
		}
		titlePanel.selectItem(categoryIndex);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_add);
		
		categoryId = getIntent().getIntExtra("categoryId", -1);
		noteDao = new com.cmcc.groupcontacts.notepad.dao.NoteCategoryDao();
		categories = noteDao.findAll();
        
        titlePanel = (MyTitlePanel)findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
		// setupCategorySpinner uses titlePanel, so the panel lookup has to come first.
		setupCategorySpinner();

		contentEdit = (EditText) findViewById(R.id.note_content_text);

		findViewById(R.id.note_add_save_button).setOnClickListener(
				new SaveNoteListener(this));
		findViewById(R.id.note_add_clear_button).setOnClickListener(
				new ClearTextListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		categories = noteDao.findAll();
		setupCategorySpinner();
	}
}
