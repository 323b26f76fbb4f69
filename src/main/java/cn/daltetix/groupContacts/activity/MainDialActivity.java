/*
 * Runs the dialer tab: a list that shows filtered call-log sessions until digits are typed on the
 * dial panel, and then shows contact search results for those digits. onCreate builds the
 * toolbars, the list with callLogAdapter over the shared recentCalls list, the search adapter, and
 * two popup menus that share one listener. handleMenuAction turns that listener's action codes
 * into calls, messages, call-log dialogs, detail screens or a new contact. Search scope is read
 * from saved preferences in onCreate. onResume refreshes the call log and registers
 * callLogReceiver, and onPause unregisters it, so the two calls must stay paired.
 */
package cn.daltetix.groupContacts.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter.CallLogAdapter;
import cn.daltetix.groupContacts.adapter.CallSessionAdapter;
import cn.daltetix.groupContacts.adapter.ContactListAdapter;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.index.CallLogManager;
import cn.daltetix.groupContacts.index.ContactIndex;
import cn.daltetix.groupContacts.index.GroupIndex;
import cn.daltetix.groupContacts.mms.activity.MMsSmsSessionActivity;
import cn.daltetix.groupContacts.model.ContactGroup;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.model.FileInfo;
import cn.daltetix.groupContacts.search.HighlightMatcher;
import cn.daltetix.groupContacts.search.SearchMatcher;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.PasswordDialog;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.popup.DialogItem;
import cn.daltetix.ui.popup.OnDialogItemListener;
import cn.daltetix.ui.popup.PopupMenuItem;
import cn.daltetix.ui.wigdet.ThemeDialPanel;
import cn.daltetix.ui.wigdet.ThemeDialToolBar;
import cn.daltetix.ui.wigdet.ThemeMainToolBar;
import cn.daltetix.ui.wigdet.ThemeManager;

import com.belnetec.contacts.activity.ContactDetailsActivity;
import com.belnetec.contacts.activity.ContactEditActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 拨号Activity
 */
public class MainDialActivity extends MainBaseActivity
{
	/**
	 * Codes stored in the search_range preference: 0 turns on contact search and 1 turns on group
	 * search. loadSearchRange compares each stored entry against them.
	 */
	final int rangeContacts = 0;
	final int rangeGroups = 1;
	/** 是否搜索联系人 */
	boolean searchContacts = false;
	/** 是否搜索分组 */
	boolean searchGroups = false;
	/** 搜索器状态 */
	SearchMatcher searchState = new SearchMatcher ();
	/** 联系人列表 */
	ContactListAdapter searchAdapter;
	/** 通话日志列表 */
	CallSessionAdapter callLogAdapter;
	/** 通话日志列表 */
	List recentCalls = new LinkedList ();
	/** 通话日志过滤器 */
	HighlightMatcher callLogFilter = new HighlightMatcher ();
	/** 拨号盘 */
	ThemeDialPanel dialPanel;
	private List pendingRecords = null;
	/** 列表控件 */
	ListView contactsListView;
	/** 联系人菜单 */
	DialogItem contactMenu;
	/** 陌生号码菜单 */
	DialogItem unknownNumberMenu;
	/** 联系人缓存 */
	List contactBuffer = new ArrayList (10240);
	/** 页头视图 */
	private TitlePanel titlePanel;
	/** Tab视图 */
	private ThemeMainToolBar mainToolbar;
	/** 拨号盘工具栏 */
	private ThemeDialToolBar dialToolbar;
	/** UI线程处理器 */
	private Handler uiHandler = new MainDialHandler (this);
	/** 通话日志监听器 */
	BroadcastReceiver callLogReceiver = new MainDialReceiver (this);
	

	/*
	 * 按类型过滤通话日志
	 */
	void filterCallLog (int type)
	{
		// The mode is set first because applyFilter reads callLogFilter, which onCreate attached
		// to callLogAdapter as its item filter.
		callLogFilter.setMatchMode (type);
		callLogAdapter.applyFilter ();
	}
	
	/*
	 * 处理快捷菜单选项
	 */
	void handleMenuAction (int action, Object item)
	{
		// Only search rows (FileInfo: number in subtitle, contact id in size, a department path in
		// fileName for group contacts only) and call log rows (ContactGroup: contact id in timestamp,
		// local flag in selected) carry data; any other item yields an empty number and contact id 0.
		// The action codes match the PopupMenuItem ids set in onCreate.
		long contactId = 0L;
		String number;
		boolean isLocal;
		if (item instanceof FileInfo)
		{
			number = ((FileInfo) item).getSubtitle();
			contactId = ((FileInfo) item).getSize();
			isLocal = ((FileInfo) item).getFileName() == null;
		}
		else
		{
			number = "";
			isLocal = false;
		}
		// This check runs after the FileInfo branch, so a ContactGroup's own number, id and flag
		// replace the empty defaults.
		if (item instanceof ContactGroup)
		{
			number = ((ContactGroup) item).getNumber();
			contactId = ((ContactGroup) item).getTimestamp();
			isLocal = ((ContactGroup) item).isSelected();
		}
		switch (action)
		{
			case 1:
				callNumber (number);
				break;
			case 2:
			{
				Intent intent = new Intent (this, MMsSmsSessionActivity.class);
				intent.putExtra ("address", number);
				startActivity (intent);
				break;
			}
			case 4:
			{
				// Shows every call for the number in a dialog. The session found by the call log
				// manager feeds a CallLogAdapter in a plain list without fading edges.
				ContactGroup group = CallLogManager.getInstance().findByNumber (number);
				new TitlePanel (this).setTitle2 (getString(R.string.call_log_dialog_title));
				ListView listView = new ListView (this);
				listView.setFadingEdgeLength (0);
				listView.setVerticalFadingEdgeEnabled (false);
				listView.setAdapter (new CallLogAdapter (this, group));
				new AlertDialog.Builder (this).setTitle (getString(R.string.call_log_dialog_title))
						.setView (listView).setPositiveButton (getString(R.string.button_close), null)
						.setOnCancelListener (new MainDialCancelListener (this)).show();
				break;
			}
			case 5:
			{
				// Local contacts open the device details screen by id. Other contacts are loaded
				// through ContactDao, stored in the static ContactUtils.contactManager, and passed
				// to GroupContactDetailsActivity as a serialized bundle with department text and
				// company id. A contact that cannot be loaded opens nothing.
				if (isLocal)
				{
					Intent intent = new Intent (this, ContactDetailsActivity.class);
					intent.putExtra ("DATA", (int) contactId);
					intent.putExtra ("contact_id", (int) contactId);
					startActivity (intent);
					break;
				}
				ContactInfo contact = ContactDao.loadContactById (contactId);
				if (contact != null)
				{
					ContactUtils.contactManager = new ContactEntry (contact);
					Bundle bundle = new Bundle ();
					bundle.putSerializable ("CONTACT", contact);
					bundle.putString ("dept_desc", contact.getDeptDesc());
					bundle.putString ("COMPANY_ID", contact.getCompanyId());
					Intent intent = new Intent (this, GroupContactDetailsActivity.class);
					intent.putExtra ("DATA", bundle);
					startActivity (intent);
				}
				break;
			}
			case 6:
			{
				// Opens the editor for a blank contact, with the selected number filled in as
				// contact_phone.
				Intent intent = new Intent (this, ContactEditActivity.class);
				intent.putExtra ("DATA", -1);
				intent.putExtra ("contact_id", -1);
				intent.putExtra ("contact_phone", number);
				startActivity (intent);
				break;
			}
			default:
				break;
		}
	}
	
	/*
	 * 弹出列表项的快捷菜单
	 */
	void showItemMenu (View view, int position)
	{
		// The menu depends on which adapter is attached. Search rows always get contactMenu.
		// Call-log rows with timestamp 0, which carry no contact id, get unknownNumberMenu, which
		// has code 6 in place of code 5. With any other adapter nothing is shown.
		if (contactsListView.getAdapter() instanceof ContactListAdapter)
		{
			contactMenu.bind (view.findViewById(R.id.contact_image), contactsListView.getAdapter().getItem(position));
			contactMenu.show ();
		}
		else if (contactsListView.getAdapter() instanceof CallSessionAdapter)
		{
			ContactGroup item = (ContactGroup) contactsListView.getAdapter().getItem(position);
			if (item.getTimestamp() == 0L)
			{
				unknownNumberMenu.bind (view.findViewById(R.id.contact_image), item);
				unknownNumberMenu.show ();
			}
			else
			{
				contactMenu.bind (view.findViewById(R.id.contact_image), item);
				contactMenu.show ();
			}
		}
	}

	/*
	 * 拨打电话
	 */
	void callNumber (String number)
	{
		// ACTION_CALL places the call directly rather than opening a dialer. Any exception from
		// startActivity, such as a missing permission, ends in a failure toast.
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + number));
		try
		{
			startActivity(intent);
		}
		catch (Exception ex)
		{
			Toast.makeText (this, getString(R.string.contact_call_fail), 1000).show();
		}
	}
	
	
	/*
	 * 弹出快捷菜单响应事件处理
	 */
	OnDialogItemListener popupListener = new MainDialMenuListener(this);
	
	
	boolean searchVisible = false;
	private void setSearchMode (boolean visible)
	{
		// Acts only when the state changes. Search mode hides the main toolbar and title and shows
		// the dial toolbar; leaving it reverses all three.
		if (searchVisible != visible)
		{
			searchVisible = visible;
			mainToolbar.setVisibility (visible ? View.GONE : View.VISIBLE);
			dialToolbar.setVisibility (visible ? View.VISIBLE : View.GONE);
			titlePanel.setVisibility (visible ? View.GONE : View.VISIBLE);
		}
	}
	
	/*
	 * 载入搜索用的联系人数据
	 */
	void loadSearchData ()
	{
		// Depends on loadSearchRange having set the flags. Group contacts are added only when
		// ContactUtils.isSimRegistered() allows.
		if (searchContacts)
		{
			contactBuffer.addAll (ContactIndex.getInstance().getContacts());
		}
		if (searchGroups && ContactUtils.isSimRegistered())
		{
			contactBuffer.addAll (GroupIndex.getInstance().getMembers());
		}
		searchAdapter.setItems (contactBuffer);
	}
	
	/*
	 * 拨号内容变化时刷新列表
	 */
	void onDialTextChanged (String text)
	{
		// Search mode follows whether any digits are typed. An empty matcher refills the shared
		// recentCalls list from the call log manager and applies the type filter again. Otherwise the search adapter is set only
		// when not already attached, since setAdapter resets the list.
		setSearchMode (text.length() > 0);
		searchState.setKeyword (text);
		if (searchState.isEmpty())
		{
			recentCalls.clear();
			recentCalls.addAll (CallLogManager.getInstance().getCalls());
			callLogAdapter.applyFilter ();
			contactsListView.setAdapter (callLogAdapter);
		}
		else
		{
			if (contactsListView.getAdapter() != searchAdapter)
			{
				contactsListView.setAdapter (searchAdapter);
			}
			searchAdapter.getContactFilter().requestFilter (searchState.getKeyword());
		}
	}
	
	/*
	 * 显示/隐藏拨号面板
	 */
	final void setDialPanelVisible (boolean visible)
	{
		// Search mode needs both a visible panel and typed digits. For example, hiding the panel
		// with 555 typed brings back the tab toolbar and title, though the list keeps the search
		// adapter.
		setSearchMode (visible && dialPanel.getDialedNumber().length() > 0);
		dialPanel.setVisibility (visible ? View.VISIBLE : View.GONE);
	}
	
	
	
	/*
	 * 载入通话日志数据
	 */
	final void refreshCallLog ()
	{
		// The load task runs without a progress dialog, because it is started on every resume.
		new MainDialLoadTask (this).executeWithoutDialog();
		ContactUtils.logInfo ("通话日志更新");
	}
	
	
	/*
	 * 加载搜索范围配置
	 */
	private void loadSearchRange ()
	{
		// The scope is read from the private systemConfig.ini preferences, and the default "0;1"
		// turns on both flags. An entry that fails to parse counts as 0, so "1;x" also turns on
		// contact search, and unknown codes such as 2 are ignored. Flags are only set to true
		// here, so running this again cannot narrow the scope.
		SharedPreferences prefs = getSharedPreferences ("systemConfig.ini", Context.MODE_PRIVATE);
		int range;
		for (String str : prefs.getString ("system.config.search_range", "0;1").split (";"))
		{
			range = 0;
			try 
			{
				range = Integer.parseInt (str);
			}
			catch (NumberFormatException ex)
			{
			}
			if (range == MainDialActivity.this.rangeContacts)
				searchContacts = true;
			else if (range == MainDialActivity.this.rangeGroups)
				searchGroups = true;
		}
	}
	
	/*
	 * 切换拨号面板的显示状态
	 */
	void toggleDialPanel ()
	{
		setDialPanelVisible (dialPanel.getVisibility() != View.VISIBLE);
	}


	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);

        // Milliseconds since start are logged after the layout (A), after view wiring (B) and at
        // the end (C).
        Date start = new Date ();
        setContentView(R.layout.sty0_activity_main_dial);

        ContactUtils.logInfo ("启动加载时间A：" + (new Date ().getTime() - start.getTime()));

        titlePanel = (TitlePanel) findViewById(R.id.title_panel);
        titlePanel.setMenuItems(this.getResources().getStringArray(R.array.call_type));
        titlePanel.setSelectListener(new MainDialScrollListener (this));
        mainToolbar = (ThemeMainToolBar) findViewById(R.id.main_toolbar);
        mainToolbar.setActivity (this);
        dialToolbar = (ThemeDialToolBar) findViewById(R.id.dial_toolbar);
        dialToolbar.setActivity (this);
        dialToolbar.getLeftButton().setOnClickListener(new MainDialRetryClickListener (this));
        mainToolbar.getDialButton().setOnClickListener(new MainDialRefreshClickListener (this));
        dialToolbar.getCallButton().setOnClickListener(new MainDialButtonListener (this));
    	contactsListView = (ListView) findViewById(R.id.contacts_list);
    	callLogAdapter = new CallSessionAdapter (this, null);
    	callLogAdapter.setItemFilter (callLogFilter);
    	contactsListView.setAdapter(callLogAdapter);
    	contactsListView.setOnItemClickListener (new MainDialItemClickListener (this));
        dialPanel = (ThemeDialPanel) findViewById(R.id.dial_panel);
        dialPanel.setListener(new MainDialCallbackListener (this));
        // Shows the dial panel at start. Search mode turns on only if the panel already holds
        // digits.
        setDialPanelVisible(true);

        ContactUtils.logInfo ("启动加载时间B：" + (new Date ().getTime() - start.getTime()));
        
        //加载搜索范围
        loadSearchRange ();

        // The adapter gets the shared recentCalls list, which onDialTextChanged clears and refills
        // in place.
        callLogAdapter.setItems(recentCalls);
        callLogAdapter.notifyDataSetChanged();
        searchAdapter = new ContactListAdapter (this, null);
        searchAdapter.enableFilterMode ();
        
        //初始化快捷菜单
        PopupMenuItem menuCall = new PopupMenuItem (1, "呼叫", ThemeManager.getInstance().getDrawable ("pop_1"));
        PopupMenuItem menuMsg = new PopupMenuItem (2, "短信", ThemeManager.getInstance().getDrawable ("pop_2"));
        PopupMenuItem menuLog = new PopupMenuItem (4, "记录", ThemeManager.getInstance().getDrawable ("pop_3"));
        PopupMenuItem menuDetail = new PopupMenuItem (5, "详情", ThemeManager.getInstance().getDrawable ("pop_4"));
        PopupMenuItem menuNew = new PopupMenuItem (6, "新增", ThemeManager.getInstance().getDrawable ("pop_5"));
        menuMsg.prepare ();
        menuCall.prepare ();

        // Both menus use the application context and share the call, message and log items.
        // contactMenu adds details (code 5) and unknownNumberMenu adds new contact (code 6).
        contactMenu = new DialogItem (getApplicationContext());
        unknownNumberMenu = new DialogItem (getApplicationContext());
        contactMenu.addItem (menuCall);
        contactMenu.addItem (menuMsg);
        contactMenu.addItem (menuLog);
        contactMenu.addItem (menuDetail);
        
        unknownNumberMenu.addItem (menuCall);
        unknownNumberMenu.addItem (menuMsg);
        unknownNumberMenu.addItem (menuLog);
        unknownNumberMenu.addItem (menuNew);
        
        contactMenu.setListener (popupListener);
        unknownNumberMenu.setListener (popupListener);
        
        // MainDialRefreshRunnable runs on its own thread, so onCreate does not wait for it.
        new Thread(new MainDialRefreshRunnable (this)).start();
        
        //检查密码
        PasswordDialog.checkPassword (this);
        
        ContactUtils.logInfo ("启动加载时间C：" + (new Date ().getTime() - start.getTime()));
	}

	protected void onDestroy()
	{
		super.onDestroy();
		uiHandler = null;
	}
	
	/*
	 * 返回上一级
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Only the first press of back is handled here, not auto-repeats. When a non-empty
		// call-session list holds something other than a ContactGroup in row 0, back restores
		// recentCalls and consumes the event. In every other case the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			if(contactsListView.getAdapter() instanceof CallSessionAdapter &&
					callLogAdapter.getCount() > 0)
			{
				if (callLogAdapter.getItem(0) instanceof ContactGroup)
					return super.onKeyDown(keyCode, event);

				//显示通话日志
				callLogAdapter.setItems(recentCalls);
				contactsListView.setAdapter(callLogAdapter);

				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}

	
	protected void onPause()
	{
		super.onPause();
		
		// This must pair with registerReceiver in onResume, because unregistering a receiver that
		// is not registered throws IllegalArgumentException.
		unregisterReceiver(callLogReceiver);
	}


	protected void onResume()
	{
		super.onResume();
		
		// The call log is reloaded each time the screen returns, and the receiver then catches
		// update_call_log broadcasts while the screen is in front.
		refreshCallLog ();
		//注册通话日志监听器
		registerReceiver(
				callLogReceiver,
				new IntentFilter ("cn.daltetix.groupContacts.update_call_log"));
		mainToolbar.setActivity (this);
	}
}
