/*
 * Category management screen. Tapping a row opens a rename dialog, and the title panel action
 * opens an add dialog. Those dialogs write through categoryDao and then call loadCategories, which
 * sets the categories list and the adapter as one pair.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.os.Bundle;
import android.widget.ListView;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.base.BaseActivity;
import com.cmcc.groupcontacts.notepad.adapter.CategoryAdapter;
import com.cmcc.groupcontacts.view.MyTitlePanel;

import java.util.ArrayList;

public class NoteCategoryListActivity extends BaseActivity {
    ListView listView;
    com.cmcc.groupcontacts.notepad.dao.NoteCategoryDao categoryDao;
    ArrayList categories;
	MyTitlePanel titlePanel;
	
	/**
	 * Builds a new adapter on each call instead of updating the old one, so the list and the shown
	 * rows come from the same findAll.
	 */
	final void loadCategories () {
    	categories = categoryDao.findAll();
    	CategoryAdapter adapter = new CategoryAdapter(
    			NoteCategoryListActivity.this,	categories);
        listView.setAdapter(adapter);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sty0_activity_note_category_list);

        listView = (ListView)findViewById(R.id.notecategory_listview);
        categoryDao = new com.cmcc.groupcontacts.notepad.dao.NoteCategoryDao();

        listView.setOnItemClickListener(new EditCategoryItemListener(this));
        
        titlePanel = (MyTitlePanel)findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
		titlePanel.setActionListener(new AddCategoryListener(this));
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Loading here, not in onCreate, refreshes the list each time the screen comes back to the
    	// front.
    	loadCategories();
    }
}
