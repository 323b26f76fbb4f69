/*
 * Shows the device's own contacts in a searchable list and lets the user open, edit, share or
 * delete them from a context menu. onCreate wires the title button, list clicks, context menu,
 * search box and search button to helper listeners that each hold this activity, then starts
 * loadTask and the password check. onResume runs loadTask again so the list is reloaded each time
 * the screen returns. Context-menu actions look the contact up through contactList, and a
 * successful delete reloads the list through the same task. Back clears an active search before it
 * leaves the screen.
 */
package cn.daltetix.groupContacts.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.view.LocalContactListView;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.task.DialogTask;
import cn.daltetix.ui.wigdet.ThemeMainToolBar;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.PasswordDialog;
import cn.daltetix.groupContacts.util.ContactsQuery;

import com.belnetec.contacts.activity.ContactDetailsActivity;
import com.belnetec.contacts.activity.ContactEditActivity;
import com.belnetec.contacts.label.manager.LabelManager;
import com.belnetec.contacts.label.model.LabelItem;

import java.util.Collections;
import java.util.List;

import pinyin.PinyinComparator;

/**
 * 本地通讯录Activity
 */
public class LocalContactsActivity extends MainBaseActivity
{
	/** 列表控件 */
	LocalContactListView contactList;
	/** 搜索框控件 */
	EditText searchInput;
	/** 本机联系人加载任务 */
	DialogTask loadTask = new LocalContactsLoadTask (this);
	/**
	 * Main tab toolbar; it is handed this activity in onCreate and again on every resume.
	 */
	ThemeMainToolBar mainToolbar;
	
	/*
	 * 新建联系人
	 */
	void addContact ()
	{
		// The dial screen's new-contact action sends the same -1 values in DATA and contact_id,
		// and also adds a contact_phone number.
		Intent intent = new Intent (this, ContactEditActivity.class);
		intent.putExtra("DATA", -1);
		intent.putExtra("contact_id", -1);
		startActivity(intent);
	}
	
	/*
	 * 显示联系人详情
	 */
	void showContactDetails (int position)
	{
		// getContactAt can return null, and in that case nothing is opened.
		ContactInfo contact = contactList.getContactAt(position);
		if (contact != null)
		{
			Intent intent = new Intent (this, ContactDetailsActivity.class);
			intent.putExtra("DATA", contact.getContactId());
			intent.putExtra("contact_id", (int) contact.getContactId());
			startActivity(intent);
		}
	}
	
	/*
	 * 读取本机联系人并排序
	 */
	List loadSortedContacts ()
	{
		List contacts = ContactsQuery.loadLocalContacts();
		// The shared PinyinComparator instance is wrapped by ContactComparator together with this
		// activity, and the list order is whatever that pair defines.
		PinyinComparator sortHelper = PinyinComparator.getInstance();
		// The list from loadLocalContacts is sorted in place, so it must be mutable.
		Collections.sort(contacts, new ContactComparator (this, sortHelper));
		return contacts;
	}
	
    public boolean onContextItemSelected(MenuItem item) 
    {
    	// The menu info's id, not its position, is used as the index into contactList. Returning
    	// false for a missing contact leaves the event to other handlers.
    	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        ContactInfo contact = contactList.getContactAt((int) info.id);
        if (contact == null)
        	return false;
        
    	boolean retVal = true;
        switch (item.getItemId()) 
        {
            case R.id.contacts_context_menu_share_card:
            	shareContact(contact);
                break;
            case R.id.contacts_context_menu_details:
        		Intent intent = new Intent (this, ContactDetailsActivity.class);
        		intent.putExtra("DATA", (int) contact.getContactId());
        		intent.putExtra("contact_id", (int) contact.getContactId());
        		startActivity(intent);
        		break;
            case R.id.contacts_context_menu_edit: 
            	Intent edtIntent = new Intent (this, ContactEditActivity.class);
            	edtIntent.putExtra("DATA", (int) contact.getContactId());
            	edtIntent.putExtra("contact_id", (int) contact.getContactId());
            	// Unlike the details case, this goes through startActivityForResult, which
            	// MainBaseActivity does not override, so the not_need_password and
            	// APP_RUNNING_SESSION extras are not copied onto this intent.
            	super.startActivityForResult(edtIntent, 0);                
            	break;
            case R.id.contacts_context_menu_delete:
            	// The contact is deleted through the contacts provider by its id. A positive row
            	// count shows the success message and reloads the list without a dialog, zero rows
            	// shows the not-deleted message, and any exception shows the error message.
            	Uri deleteUri = Uri.parse("content://com.android.contacts/contacts/" + contact.getContactId());
            	try 
            	{
            		if(getContentResolver().delete(deleteUri, null, null) > 0)
            		{
            			Toast.makeText (this, getString(R.string.contact_delete_success), 1000).show();
            			loadTask.executeWithoutDialog();
            		}
            		else
            		{
            			Toast.makeText (this, getString(R.string.contact_delete_undelete), 1000).show();
            		}
            	}
            	catch (Exception ex)
            	{
            		Toast.makeText (this, getString(R.string.contact_delete_error), 1000).show();
            	}
            	break;
            default:
            	retVal = false;
            	break;
        }
		return retVal;
    }
    
    private void shareContact (ContactInfo contact)
    {
    	// The format string gets the contact name, then every label as a label:value line, joined
    	// with newlines and with none at the end. Example: labels Mobile=123 and Email=a@b give
    	// "Mobile:123\nEmail:a@b". With no labels the second argument is empty.
    	String strFormat = getString (R.string.contact_share_card_format);
    	List<LabelItem> labels = LabelManager.loadLabels((int)contact.getContactId());
    	StringBuilder sb = new StringBuilder();
    	for (LabelItem item : labels)
    	{
    		if (sb.length() > 0)
    			sb.append("\n");
    		sb.append(item.getLabel()).append(":").append(item.getValue());
    	}
    	String strShare = String.format (strFormat, contact.getName(), sb.toString());
    	ContactUtils.shareText(this, getString(R.string.share_content_chooser_title), strShare);
    }
    
    
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sty0_activity_main_local_contacts);

        mainToolbar = (ThemeMainToolBar) findViewById(R.id.main_toolbar);
        mainToolbar.setActivity(this);
        TitlePanel titlePanel = (TitlePanel) findViewById(R.id.title_panel);
        titlePanel.getRightButtonLayout().setOnClickListener(new LocalContactsOnClickListener (this));
        contactList = (LocalContactListView) findViewById(R.id.local_contacts_list);
        contactList.getListView().setOnItemClickListener(new LocalContactsItemClickListener (this));
        contactList.getListView().setOnCreateContextMenuListener(new LocalContactsContextMenuListener (this));
        searchInput = (EditText) findViewById(R.id.search_panel_content);
        searchInput.addTextChangedListener(new LocalContactsTextWatcher (this));
        ImageButton searchImage = (ImageButton) findViewById(R.id.search_panel_button);
        searchImage.setOnClickListener(new LocalContactsSearchClickListener (this));

        loadTask.executeWithoutDialog();
        PasswordDialog.checkPassword(this);
    }

    /*
     * 创建上下文菜单
     */
    public final void buildContextMenu(ContextMenu menu, View v,  ContextMenu.ContextMenuInfo menuInfo)
    {
    	// The header and menu are built only when the long-pressed id maps to a contact, so for a
    	// null contact no menu entries are added.
    	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        ContactInfo contact = contactList.getContactAt((int) info.id);
        if (contact != null) 
        {
        	menu.setHeaderTitle(getString(R.string.contacts_list_context_menu_title) + ":" + contact.getName());
        	super.onCreateContextMenu(menu, v, menuInfo);
        	getMenuInflater().inflate(R.menu.contacts_list_context_menu, menu);
        }
    }
    
    /*
     * 返回上一级
     */
    public void onBackPressed() 
    {
    	// A search box holding only spaces counts as empty, so back goes to
    	// MainBaseActivity.onBackPressed, which finishes this screen. Otherwise back resets the
    	// list filter and the text and stays here.
    	if (!searchInput.getText().toString().trim().equals(""))
    	{
    		contactList.filterContacts("");
    		searchInput.setText("");
    	}
    	else
    	{
    		super.onBackPressed();
    	}
    }

	@Override
	protected void onPause() 
	{
		super.onPause();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		loadTask.executeWithoutDialog();
		mainToolbar.setActivity(this);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		// Runs after the base class has invalidated its cached drawable.
		contactList.detachOverlay();
	}
}
