/*
 * Main notepad screen, listing the notes of one category. A title panel menu of category names
 * plus a management entry chooses categoryId, and loadNotes queries that category's notes and
 * rebuilds the adapter. List rows get click, long-press and context-menu handlers. The backup and
 * restore buttons share one waiting dialog built in onCreate. A child screen's result carries a
 * categoryId extra that switches the list, and every resume reads categories and notes again.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.util.DesCipher;
import cn.daltetix.groupContacts.util.ContactUtils;

import com.cmcc.groupcontacts.base.BaseActivity;
import com.cmcc.groupcontacts.notepad.adapter.NoteAdapter;
import com.cmcc.groupcontacts.notepad.dao.NoteXmlCodec;
import com.cmcc.groupcontacts.view.MyTitlePanel;

import java.util.ArrayList;
import java.util.Map;

public class NoteListActivity extends BaseActivity {
    ListView listView;
    com.cmcc.groupcontacts.notepad.dao.NoteDao noteDao;
    ArrayList notes;
    
    com.cmcc.groupcontacts.notepad.dao.NoteCategoryDao categoryDao;
    ArrayList categories;
    
	MyTitlePanel titlePanel;
	com.cmcc.groupcontacts.notepad.data.NoteData currentNote;
	
	View waitingView;
	TextView titleText;
	TextView messageText;
	
	/**
	 * -1 until a category is known; setupCategorySpinner replaces it with the first category's id.
	 */
	int categoryId = -1;
	
	/**
	 * A new adapter replaces the old one on each call.
	 */
	final void loadNotes (int categoryId) {
    	notes = noteDao.queryByCategory(categoryId);
    	NoteAdapter adapter = new NoteAdapter(getBaseContext(), notes);
        listView.setAdapter(adapter);
	}
	
	/**
	 * Returns true when no backup is found or decryption fails, and false otherwise, including
	 * when the backup holds no notes. Each failure is logged and shown as a long toast.
	 */
	final boolean restoreBackup() {
		byte[] data = new byte[0];
		try {
			// A thrown failure is logged and shown as a toast, and data keeps its empty initial
			// value.
			data = ContactApi.getInstance().restoreContacts("notepad.note");
		} catch (Exception e) {
			ContactUtils.logException("", e);
			Toast.makeText(getBaseContext(), "恢复失败！", Toast.LENGTH_LONG).show();
		} 
		
		// A null result ends the restore with a toast and returns true.
		if(data == null)	{
			Toast.makeText(getBaseContext(), "未找到备份！", Toast.LENGTH_LONG).show();
			return true;
		}
		String note = null;
		try {
			// The decrypted bytes become a String in the platform default charset, which
			// NoteXmlCodec then parses.
			note = new String(
					DesCipher.decryptDes(data, "BACKUP_KEY_PLACEHOLDER"));
		} catch (Exception e) {
			ContactUtils.logException("", e);
			Toast.makeText(getBaseContext(), "恢复失败！", Toast.LENGTH_LONG).show();
			return true;
		}
		// The model map carries two lists, under the keys notes and categories.
		Map model = NoteXmlCodec.fromXml(note);
		ArrayList notes = (ArrayList) model.get("notes");
		ArrayList categories = (ArrayList) model.get("categories");
		// Nothing is written unless the backup holds at least one note; categories are saved
		// before notes.
		if (!com.cmcc.groupcontacts.util.StringUtils.isEmptyList(notes)) {
			categoryDao.saveAll(categories);
			noteDao.saveAll(notes);
			// The field is refreshed from storage, while the backup's local categories list
			// decides whether the menu is rebuilt.
			this.categories = categoryDao.findAll();
			if(categories.size() > 0)	{
				setupCategorySpinner();
			}
			// Reloads with the current categoryId, which the rebuilt menu may have just set to the
			// first category.
			loadNotes(categoryId);
			Toast.makeText(getBaseContext(), "恢复成功！", Toast.LENGTH_LONG).show();
		}
		return false;
	}
	
	/**
	 * Returns the position of the category with this id, or 0 when none matches: ids [3, 5, 8]
	 * give 1 for id 5 and 0 for id 9.
	 */
	private int indexOfCategory(int categoryId)	{
		int categoryIndex = 0;
		for (int i=0; i<categories.size(); i++)	{
			if(categoryId == ((com.cmcc.groupcontacts.notepad.data.NoteCategory)categories.get(i)).id)	{
				categoryIndex = i;
				break;
			}
		}
		return categoryIndex;
	}
	
	private void setupCategorySpinner()	{
		// One extra slot holds the management entry, so 3 categories give 4 names, with index 3
		// for that entry.
		String[] names = new String[categories.size() + 1];
		for(int i=0; i<categories.size(); i++)	{
			names[i] = ((com.cmcc.groupcontacts.notepad.data.NoteCategory)categories.get(i)).name;
		}
		names[names.length - 1] = "分类管理";
		

        titlePanel.setMenuItems(names);
        titlePanel.setSelectListener(new NoteListCategoryChoiceListener(this, names));
		
		// Only an unset id (below 0) is replaced, and only when a category exists.
		if(categoryId < 0 && categories.size() > 0)
			categoryId = ((com.cmcc.groupcontacts.notepad.data.NoteCategory)categories.get(0)).id;
		
		titlePanel.selectItem(indexOfCategory(categoryId));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result that carries an intent switches the category; a missing categoryId extra
		// gives 0.
		if(data != null)	{
			categoryId = data.getIntExtra("categoryId", 0);
			// Notes load before the menu is rebuilt, and the menu then selects the same id.
			loadNotes(categoryId);
			setupCategorySpinner();
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch(item.getItemId())	{
		// Item id 0 is the only handled menu item; it asks for confirmation before
		// NoteDeleteConfirmListener acts.
		case 0:
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.delete_confirm);
			builder.setPositiveButton(R.string.yes, new NoteDeleteConfirmListener(NoteListActivity.this))
				.setNeutralButton(R.string.no, null).show();
			break;
		}
		// Returns false for every item.
		return false;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sty0_activity_more_note_list);
        noteDao = new com.cmcc.groupcontacts.notepad.dao.NoteDao();
        categoryDao = new com.cmcc.groupcontacts.notepad.dao.NoteCategoryDao();

        listView = (ListView)findViewById(R.id.notepad_listview);

        listView.setOnItemClickListener(new NoteItemClickListener(this));
        listView.setOnItemLongClickListener(new NoteItemLongClickListener(this));
        listView.setOnCreateContextMenuListener(new NoteContextMenuCreator(this));
        
        titlePanel = (MyTitlePanel)findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
        titlePanel.getRightButtonLayout().setOnClickListener(new NoteListAddClickListener(this));
        
		waitingView = this.getLayoutInflater().inflate(R.layout.waiting_dialog,
				null);
		titleText = (TextView) waitingView.findViewById(R.id.note_list_alert_title);
		messageText = (TextView) waitingView.findViewById(R.id.note_list_alert_text);
		// One dialog without a title is shared by the backup and restore listeners; it is built
		// here but not shown.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(waitingView, 0, 0, 0, 0);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		findViewById(R.id.note_list_backup_button).setOnClickListener(
				new NoteBackupClickListener(this, alertDialog));
		findViewById(R.id.note_list_restore_button).setOnClickListener(
				new NoteRestoreClickListener(this, alertDialog));
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Categories are read first because setupCategorySpinner and indexOfCategory both index
    	// into them.
    	categories = categoryDao.findAll();
    	setupCategorySpinner();
    	titlePanel.selectItem(indexOfCategory(categoryId));
    	loadNotes(categoryId);
    }
}
