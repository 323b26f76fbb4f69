package cn.daltetix.groupContacts.mms.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SqliteWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;


import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.GroupContactDetailsActivity;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.adapter.CallLogAdapter;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.index.CallLogManager;
import cn.daltetix.groupContacts.model.ContactGroup;
import cn.daltetix.groupContacts.model.FileInfo;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.popup.DialogItem;
import cn.daltetix.ui.popup.OnDialogItemListener;
import cn.daltetix.ui.popup.PopupMenuItem;
import cn.daltetix.ui.wigdet.ThemeMainToolBar;
import cn.daltetix.ui.wigdet.ThemeManager;

import com.belnetec.contacts.activity.ContactDetailsActivity;
import com.belnetec.contacts.activity.ContactEditActivity;

public class MmsSmsListActivity extends MainBaseActivity implements com.android.mms.f.j {

	/**
	 * Declared before contentObserver so that the observer's field initializer receives this
	 * handler and not null, since Java runs field initializers in textual order.
	 */
	Handler handler = new RefreshHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logWithThread("onCreate  start");
		setContentView(R.layout.sty0_activity_main_mms);
		listView = (ListView) findViewById(R.id.mms_content_list);
		titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActionListener(new TitleActionListener(this));
		toolBar = (ThemeMainToolBar) this.findViewById(R.id.main_toolbar);
		toolBar.setActivity(this);
		// The adapter also acts as the recycler listener, and it gets its callback and data
		// provider before being attached to the list.
		adapter = new ConversationAdapter(this);
		adapter.callback = adapterCallback;
		adapter.setDataProvider(dataProvider);
		listView.setAdapter(adapter);
		listView.setRecyclerListener(adapter);
		queryHandler = new ConversationQueryHandler(this, getContentResolver());
		listView.setOnItemClickListener(new ListItemClickListener(this));
		listView.setOnCreateContextMenuListener(new ContextMenuCreator(this));
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, contentObserver);
		logWithThread("onCreate  end1");
		
        // The ids 1, 2, 4, 5 and 6 match the cases of onPopupItemSelected: call, message, call
        // log, contact details and new contact.
        PopupMenuItem call = new PopupMenuItem(1, "呼叫",
				ThemeManager.getInstance().getDrawable("pop_1"));
        PopupMenuItem sms = new PopupMenuItem(2, "短信",
				ThemeManager.getInstance().getDrawable("pop_2"));
		PopupMenuItem record = new PopupMenuItem(4, "记录",
				ThemeManager.getInstance().getDrawable("pop_3"));
		PopupMenuItem detail = new PopupMenuItem(5, "详情",
				ThemeManager.getInstance().getDrawable("pop_4"));
		PopupMenuItem add = new PopupMenuItem(6, "新增",
				ThemeManager.getInstance().getDrawable("pop_5"));
		sms.prepare();
		call.prepare();

		// The same call, message and call-log item objects go into both menus. detailsMenu ends
		// with the details item and addMenu with the add item.
		detailsMenu = new DialogItem(this.getApplicationContext());
		addMenu = new DialogItem(this.getApplicationContext());
		detailsMenu.addItem(call);
		detailsMenu.addItem(sms);
		detailsMenu.addItem(record);
		detailsMenu.addItem(detail);

		addMenu.addItem(call);
		addMenu.addItem(sms);
		addMenu.addItem(record);
		addMenu.addItem(add);

		
		
		detailsMenu.setListener(menuItemListener);
		addMenu.setListener(menuItemListener);
	}
	
	OnDialogItemListener menuItemListener = new MenuItemListener(this);
	
	ThemeMainToolBar toolBar;
	TitlePanel titlePanel;
	boolean started;
	ListView listView;
	private ContentObserver contentObserver = new ConversationObserver(this, handler);
	ConversationAdapter adapter;
	ConversationQueryHandler queryHandler;
	ConversationListener adapterCallback = new AdapterCallback(this);
	private final DataProvider dataProvider = new SessionDataProvider(this);

	/**
	 * 打开会话窗口
	 * 
	 * @param item
	 */
	private void openSession(long item) {
		startActivity(MMsSmsSessionActivity.createIntent(this, item));
	}

	static void onConversationClick(MmsSmsListActivity activity, int position) {
		logWithThread("onListItemClick  start");
		// Converts the row's Cursor into a conversation and opens the session whose thread id is
		// its b() value.
		long threadId = com.android.mms.a.i.a(activity, (Cursor) activity.listView.getItemAtPosition(position)).b();
		ContactUtils.logInfo("onListItemClick: pos=" + position + ", tid=" + threadId);
		activity.openSession(threadId);
		logWithThread("onListItemClick  end");
	}

	// target 为联系人信息或号码字符串
	static void onPopupItemSelected(MmsSmsListActivity activity, int itemId, Object target) {
		// A FileInfo supplies the number from getSubtitle, the contact id from getSize and the
		// local flag. A String supplies only the number, leaving contactId at 0 and isLocal false.
		// Any other target gives an empty number and a contactId of 0.
		long contactId = 0L;
		boolean isLocal;
		long id;
		String number;
		if (target instanceof FileInfo) {
			number = ((FileInfo) target).getSubtitle();
			id = ((FileInfo) target).getSize();
			isLocal = ((FileInfo) target).isLocalContact();
		} else {
			isLocal = false;
			number = "";
			id = 0L;
		}
		if (target instanceof String) {
			number = (String) target;
			isLocal = false;
		} else {
			contactId = id;
		}
		switch (itemId) {
		case 1: {
			// If startActivity throws, the failure is shown as a toast and not passed on.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
			try {
				activity.startActivity(intent);
			} catch (Exception ex) {
				Toast.makeText(activity, activity.getString(R.string.contact_call_fail), 1000).show();
			}
			break;
		}
		case 2: {
			// Opens the session screen with the number in the address extra and no thread id.
			Intent intent = new Intent(activity, MMsSmsSessionActivity.class);
			intent.putExtra("address", number);
			activity.startActivity(intent);
			break;
		}
		case 4: {
			// The dialog lists CallLogManager's records for the number in a plain ListView with
			// fading edges turned off. Close has a null listener and only dismisses.
			ContactGroup records = CallLogManager.getInstance().findByNumber(number);
			new TitlePanel(activity).setTitle(activity.getString(R.string.call_log_dialog_title));
			ListView view = new ListView(activity);
			view.setFadingEdgeLength(0);
			view.setVerticalFadingEdgeEnabled(false);
			view.setAdapter(new CallLogAdapter(activity, records));
			new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.call_log_dialog_title))
					.setView(view).setPositiveButton(activity.getString(R.string.button_close), null)
					.setOnCancelListener(new CallLogCancelListener(activity)).show();
			break;
		}
		case 5: {
			// Local contacts go to ContactDetailsActivity with the id narrowed to int. Other
			// contacts are loaded by id and, when found, are also stored in
			// ContactUtils.contactManager before GroupContactDetailsActivity opens. If no contact
			// is found, nothing opens.
			if (isLocal) {
				Intent intent = new Intent(activity, ContactDetailsActivity.class);
				intent.putExtra("DATA", (int) contactId);
				intent.putExtra("contact_id", (int) contactId);
				activity.startActivity(intent);
				break;
			}
			ContactInfo contact = ContactDao.loadContactById(contactId);
			if (contact != null) {
				ContactUtils.contactManager = new ContactEntry(contact);
				Bundle bundle = new Bundle();
				bundle.putSerializable("CONTACT", contact);
				bundle.putString("dept_desc", contact.getDeptDesc());
				bundle.putString("COMPANY_ID", contact.getCompanyId());
				Intent intent = new Intent(activity, GroupContactDetailsActivity.class);
				intent.putExtra("DATA", bundle);
				activity.startActivity(intent);
			}
			break;
		}
		case 6: {
			// An id of -1 in both extras, with the number prefilled in contact_phone, opens the
			// editor for a new contact.
			Intent intent = new Intent(activity, ContactEditActivity.class);
			intent.putExtra("DATA", -1);
			intent.putExtra("contact_id", -1);
			intent.putExtra("contact_phone", number);
			activity.startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	static void log(String format, Object[] args) {
		// Passes the array on as the varargs of logWithThread.
		logWithThread(format, args);
	}

	/**
	 * 跳转到通话界面
	 * 
	 * @param item
	 *            列表项
	 * @return 成功返回true，失败返回false
	 */
	private boolean callFromItem(com.android.mms.a.i item) {
		boolean handled = false;
		// Only a conversation with exactly one entry in e() can be dialled, using c() of that
		// entry as the number. With zero or several entries, or when startActivity throws, the
		// method returns false.
		if (item.e().size() == 1) {
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + ((com.android.mms.a.a_2) item.e().get(0)).c()));
			try {
				startActivity(intent);
				handled = true;
			} catch (Exception ex) {
				Toast.makeText(MmsSmsListActivity.this, MmsSmsListActivity.this.getString(R.string.contact_call_fail), 1000).show();
			}
		}
		return handled;
	}

	final void refreshConversations() {
		try {
			// An SQLiteException raised while starting the query goes to
			// SqliteWrapper.checkSQLiteException and does not propagate from here.
			com.android.mms.a.i.b(queryHandler);
		} catch (SQLiteException e) {
			SqliteWrapper.checkSQLiteException(this, e);
		}
	}

	static void startNewMessage(MmsSmsListActivity activity) {
		// Passes thread id 0 to createIntent, whereas openSession passes an existing
		// conversation's id.
		activity.startActivity(MMsSmsSessionActivity.createIntent(activity, 0L));
	}

	public final void buildContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		Cursor c = (Cursor) listView.getItemAtPosition(info.position);
		com.android.mms.a.i conv = com.android.mms.a.i.a(this, c);
		// When the row yields no conversation, no items are added and the superclass is not
		// called.
		if (conv != null) {
			menu.setHeaderTitle(getString(R.string.sms_context_menu_title));
			menu.add(0, R.id.sms_context_menu_view, 0, R.string.sms_context_menu_view);
			// The call entry appears only under the same single-entry condition that callFromItem
			// checks.
			if (conv.e().size() == 1) {
				menu.add(0, R.id.sms_context_menu_call, 0, R.string.sms_context_menu_call);
			}
			menu.add(0, R.id.sms_context_menu_replay, 0, R.string.sms_context_menu_replay);
			menu.add(0, R.id.sms_context_menu_delete, 0, R.string.sms_context_menu_delete);
			super.onCreateContextMenu(menu, view, menuInfo);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		Cursor c = (Cursor) listView.getItemAtPosition(info.position);
		boolean handled = false;
		com.android.mms.a.i conv = com.android.mms.a.i.a(this, c);
		if (conv == null) {
			// 到此，操作将无效
		} else {
			switch (item.getItemId()) {
			// View and reply open the same session. Any other id leaves handled false.
			case R.id.sms_context_menu_view: {
				openSession(conv.b());
				handled = true;
				break;
			}
			case R.id.sms_context_menu_call: {
				handled = callFromItem(conv);
				break;
			}
			case R.id.sms_context_menu_replay: {
				openSession(conv.b());
				handled = true;
				break;
			}
			case R.id.sms_context_menu_delete: {
					// Deletes through the conversations URI with the thread id appended. No
					// requery is started here.
					Uri uri = Uri.parse("content://sms/conversations/" + conv.b());
					this.getContentResolver().delete(uri, null, null);
					handled = true;
				break;
			}
			}
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		logWithThread("onDestroy  start");
		super.onDestroy();
		handler = null;
		this.getContentResolver().unregisterContentObserver(contentObserver);
		logWithThread("onDestroy  end");
	}

	DialogItem detailsMenu;
	DialogItem addMenu;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, "信息设置");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Opens MessagingPreferenceActivity for any item, without checking the item id.
		startActivity(new Intent(this, MessagingPreferenceActivity.class));
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		toolBar.setActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		logWithThread("onStart  start");
		started = true;
		// Each start runs a fresh query, which pairs with onStop dropping the cursor.
		refreshConversations();
		logWithThread("onStart  end");
	}

	@Override
	protected void onStop() {
		super.onStop();
		logWithThread("onStop  start");
		// Detaches the cursor while the activity is not visible; onStart queries again.
		adapter.changeCursor(null);
		logWithThread("onStop  end");
	}

	private static void logWithThread(String format, Object ... args) {
		// The message goes through String.format, so a literal percent sign in format must be
		// written as %%. The calling thread's id is added in front, for example "[12] onStop  end"
		// on thread 12.
		String message = String.format(format, args);
		ContactUtils.logInfo("[" + Thread.currentThread().getId() + "] " + message);
	}

}
