package cn.daltetix.groupContacts.mms.activity;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.HolidayTypeListActivity;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.index.ContactIndex;
import cn.daltetix.groupContacts.model.FileInfo;
import cn.daltetix.groupContacts.view.TitlePanel;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信会话窗口: the messages of one thread (by thread id, or by the number in the "address"
 * extra), oldest first, and a box to write and send a reply through SmsManager. Without thread
 * and number it writes a new message and asks for the number. Text can come in "sms_body", or in
 * EXTRA_TEXT when "isFromHolidaySms" is set: the title's button picks a holiday SMS template,
 * whose list opens this screen again with the thread id, the text and the number (DATA bundle,
 * "CONTACT_LIST").
 */
public class MMsSmsSessionActivity extends MainBaseActivity {

	static final String EXTRA_THREAD_ID = "thread_id";
	static final String ACTION_SMS_SENT = "cn.daltetix.groupContacts.mms.SESSION_SMS_SENT";
	static final Uri SMS_URI = Uri.parse("content://sms");
	static final Uri OUTBOX_URI = Uri.parse("content://sms/outbox");

	private static final String[] MESSAGE_PROJECTION = { "_id", "thread_id", "address", "body", "date",
			"type" };

	long threadId;
	/** Number of the other party; "" until known. */
	String address = "";
	List sessionItems = new ArrayList();
	SessionAdapter sessionAdapter;

	TitlePanel titlePanel;
	ListView listView;
	EditText recipientEdit;
	EditText inputEdit;
	Button sendButton;
	final Handler handler = new Handler();
	private ContentObserver observer;
	private SessionSentReceiver sentReceiver;

	/**
	 * Intent for the thread with this id; 0 opens a new message.
	 */
	public static Intent createIntent(Context context, long threadId) {
		Intent intent = new Intent(context, MMsSmsSessionActivity.class);
		if (threadId > 0) {
			intent.putExtra(EXTRA_THREAD_ID, threadId);
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mms_session_activity);
		titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
		titlePanel.setActionListener(new SessionHolidayListener(this));
		listView = (ListView) findViewById(R.id.session_list);
		recipientEdit = (EditText) findViewById(R.id.session_recipient);
		inputEdit = (EditText) findViewById(R.id.session_input);
		sendButton = (Button) findViewById(R.id.session_send);

		Intent intent = getIntent();
		threadId = intent.getLongExtra(EXTRA_THREAD_ID, 0L);
		// Some callers pass the number as a CharSequence.
		CharSequence number = intent.getCharSequenceExtra("address");
		if (number != null) {
			address = number.toString().trim();
		}
		Bundle data = intent.getBundleExtra("DATA");
		List numbers = data == null ? null : (List) data.getSerializable("CONTACT_LIST");
		if (address.length() == 0 && numbers != null && numbers.size() > 0) {
			address = String.valueOf(numbers.get(0));
		}
		String text = intent.getStringExtra("sms_body");
		if (intent.getBooleanExtra("isFromHolidaySms", false)) {
			text = intent.getStringExtra(Intent.EXTRA_TEXT);
		}
		if (text != null) {
			inputEdit.setText(text);
			inputEdit.setSelection(text.length());
		}

		sessionAdapter = new SessionAdapter(this);
		listView.setAdapter(sessionAdapter);
		sendButton.setOnClickListener(new SessionSendListener(this));

		sentReceiver = new SessionSentReceiver(this);
		IntentFilter filter = new IntentFilter(ACTION_SMS_SENT);
		registerReceiver(sentReceiver, filter);
		observer = new SessionObserver(this, handler);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, observer);

		handler.post(new SessionInitTask(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		getContentResolver().unregisterContentObserver(observer);
		unregisterReceiver(sentReceiver);
	}

	/**
	 * Opens the holiday SMS categories; the chosen text comes back to a session screen for this
	 * thread and number.
	 */
	final void openHolidaySms() {
		ArrayList numbers = new ArrayList();
		String number = address.length() > 0 ? address : recipientEdit.getText().toString().trim();
		if (number.length() > 0) {
			numbers.add(number);
		}
		Intent intent = new Intent(this, HolidayTypeListActivity.class);
		intent.putExtra("targetActivity", "MMsSmsSessionActivity");
		intent.putExtra("threadId", threadId);
		intent.putExtra("CONTACT_LIST", numbers);
		startActivity(intent);
	}

	/**
	 * Reads the thread's messages from the SMS provider into sessionItems. A thread given only
	 * by number is looked up first; the number of a thread given by id is taken from its
	 * messages.
	 */
	final void loadSession() {
		if (threadId <= 0 && address.length() > 0) {
			threadId = findThreadId(address);
		}
		List items = new ArrayList();
		if (threadId > 0) {
			Cursor c = getContentResolver().query(SMS_URI, MESSAGE_PROJECTION, "thread_id=?",
					new String[] { String.valueOf(threadId) }, "date ASC");
			if (c != null) {
				try {
					while (c.moveToNext()) {
						SessionItem item = new SessionItem(ContentUris.withAppendedId(SMS_URI, c.getLong(0)),
								c.getString(2), c.getString(3), c.getLong(4), c.getInt(5));
						items.add(item);
						if (address.length() == 0 && item.address != null) {
							address = item.address;
						}
					}
				} finally {
					c.close();
				}
			}
		}
		sessionItems = items;
	}

	private long findThreadId(String number) {
		long id = 0L;
		Cursor c = getContentResolver().query(SMS_URI, new String[] { "thread_id" }, "address=?",
				new String[] { number }, "date DESC");
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					id = c.getLong(0);
				}
			} finally {
				c.close();
			}
		}
		return id;
	}

	/**
	 * Shows the other party's name (local contact, else group directory) or number in the title;
	 * the number box only while no number is known.
	 */
	final void initSessionViews() {
		if (address.length() == 0) {
			titlePanel.setTitle(getString(R.string.session_new_message));
			recipientEdit.setVisibility(View.VISIBLE);
		} else {
			FileInfo contact = ContactIndex.getInstance().findByNumber(address);
			String name = contact != null ? contact.getTitle() : ContactDao.findNameByPhone(address);
			titlePanel.setTitle(name != null && name.length() > 0 ? name : address);
			recipientEdit.setVisibility(View.GONE);
		}
	}

	/**
	 * Redraws the messages and shows the newest.
	 */
	final void refreshView() {
		sessionAdapter.notifyDataSetChanged();
		if (sessionAdapter.getCount() > 0) {
			listView.setSelection(sessionAdapter.getCount() - 1);
		}
	}

	/**
	 * Reads the thread again, after the SMS provider changed.
	 */
	static void refreshSession(MMsSmsSessionActivity activity) {
		activity.loadSession();
		activity.initSessionViews();
		activity.sessionAdapter.setData(activity.sessionItems);
		activity.refreshView();
	}

	/**
	 * The send result of the message at index has arrived; a failure is reported.
	 */
	static void handleSentMessage(MMsSmsSessionActivity activity, int index) {
		SessionItem item = (SessionItem) activity.sessionItems.get(index);
		if (item.type == SessionItem.TYPE_FAILED) {
			Toast.makeText(activity, R.string.session_send_failed, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Position of the message with this URI in sessionItems, or -1.
	 */
	final int indexOfMessage(Uri uri) {
		if (uri == null) {
			return -1;
		}
		for (int n = 0; n < sessionItems.size(); n++) {
			if (uri.equals(((SessionItem) sessionItems.get(n)).uri)) {
				return n;
			}
		}
		return -1;
	}

	/**
	 * Sends the typed text to the thread's number (or the typed number): the message is stored in
	 * the outbox of the SMS provider, which files it under the number's thread, and moved to sent
	 * or failed when SmsManager reports the result.
	 */
	final void sendMessage() {
		String number = address;
		if (number.length() == 0) {
			number = recipientEdit.getText().toString().trim();
		}
		String text = inputEdit.getText().toString();
		if (number.length() == 0) {
			Toast.makeText(this, R.string.session_no_recipient, Toast.LENGTH_SHORT).show();
			return;
		}
		if (text.trim().length() == 0) {
			Toast.makeText(this, R.string.session_empty_text, Toast.LENGTH_SHORT).show();
			return;
		}

		long now = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put("address", number);
		values.put("body", text);
		values.put("date", now);
		values.put("read", 1);
		values.put("type", SessionItem.TYPE_OUTBOX);
		if (threadId > 0) {
			values.put("thread_id", threadId);
		}
		// null when the provider did not take it (the system then stores what it sends).
		Uri uri = getContentResolver().insert(OUTBOX_URI, values);

		Intent sent = new Intent(ACTION_SMS_SENT);
		sent.setPackage(getPackageName());
		if (uri != null) {
			sent.putExtra(SessionSentReceiver.EXTRA_URI, uri.toString());
		}
		// Each message gets its own request code, so results of messages in flight stay apart.
		PendingIntent sentIntent = PendingIntent.getBroadcast(this, (int) now, sent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		int type = SessionItem.TYPE_OUTBOX;
		try {
			SmsManager smsManager = SmsManager.getDefault();
			ArrayList<String> parts = smsManager.divideMessage(text);
			ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
			for (int n = 0; n < parts.size(); n++) {
				// Only the last part reports the result of the whole message.
				sentIntents.add(n == parts.size() - 1 ? sentIntent : null);
			}
			smsManager.sendMultipartTextMessage(number, null, parts, sentIntents, null);
		} catch (Exception e) {
			// No SMS service, or it refused the message: it stays in the thread as failed and the
			// text stays in the box.
			type = SessionItem.TYPE_FAILED;
			if (uri != null) {
				ContentValues failed = new ContentValues();
				failed.put("type", type);
				getContentResolver().update(uri, failed, null, null);
			}
			Toast.makeText(this, R.string.session_send_failed, Toast.LENGTH_LONG).show();
		}

		sessionItems.add(new SessionItem(uri, number, text, now, type));
		sessionAdapter.setData(sessionItems);
		if (type == SessionItem.TYPE_OUTBOX) {
			inputEdit.setText("");
		}
		if (address.length() == 0) {
			address = number;
			initSessionViews();
		}
		refreshView();
	}
}
