/*
 * Composes one text message for many recipients. Recipients live in selectedContacts, which
 * SmsContactsAdapter shows directly, so each change is followed by notifyDataSetChanged and
 * updateContactsCount. Picker screens are started with request code 1 after the current list and
 * text are put into TempObjectStore; on return handleIntent takes the list back, merges entries
 * not yet present and sorts them. confirmSend checks the input and leads to sendSms, which queues
 * the message in SmsQueue, records one sent-box entry and leaves the screen.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.adapter.OnRemoveListener;
import cn.daltetix.groupContacts.adapter.SmsContactsAdapter;
import cn.daltetix.groupContacts.data.SmsQueue;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.PasswordDialog;
import cn.daltetix.groupContacts.util.TempObjectStore;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.wigdet.ThemeManager;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SmsSendActivity extends MainBaseActivity implements OnRemoveListener {

	TitlePanel titlePanel;
	SmsContactsAdapter contactListAdapter;
	ListView contactListView;
	EditText contentEdit, inputEdit;
	TextView contactsCountText;
	TextView contentLengthText;
	/**
	 * Editor text as of the last updateContentLength call; handleIntent puts it back when a result
	 * carries no text.
	 */
	String lastContent;
	/**
	 * Raw list of ContactInfo created in the constructor; the adapter is bound to this same
	 * instance in onCreate, so it is changed in place rather than reassigned.
	 */
	List selectedContacts;

	public SmsSendActivity() {
		selectedContacts = new LinkedList();
		serviceConnection = new SmsSendServiceConnection(this);
	}

	ServiceConnection serviceConnection;

	private void handleIntent(Intent intent) {
		if (intent != null) {
			String text = intent.getStringExtra(Intent.EXTRA_TEXT);
			// With no text in the intent, the stored EXTRA_TEXT entry is taken out of
			// TempObjectStore and dropped, and the editor gets lastContent back.
			if (text == null || text.length() <= 0) {
				TempObjectStore.getInstance().take(
						Intent.EXTRA_TEXT);
				if (text != null && text.length() > 0)
					contentEdit.setText(text);

				contentEdit.setText(lastContent);
			}else{
				contentEdit.setText(text);
			}
		}
		
		// Runs even when the intent is null, such as a picker returning no data; contacts matching
		// a selected one by name and phone are skipped, and the merged list is sorted with
		// SmsSendSortComparator.
		Object contactsObject = TempObjectStore.getInstance().take(
				"CONTACT_LIST");
		if (contactsObject != null && contactsObject instanceof List) {
			for (ContactInfo info : (List<ContactInfo>) contactsObject) {
				if (!containsContact(info)) {
					selectedContacts.add(info);
				}
			}
			Collections.sort(selectedContacts, new SmsSendSortComparator(this));
			contactListAdapter.notifyDataSetChanged();
			updateContactsCount();

		}
	}
	
	/**客户端粘贴文本时短信内容可能超过限制**/
	void updateContentLength(Editable s) {
		// Limits depend on ContactUtils.isAscii: non-ASCII text allows 402 characters, 70 in a
		// single message and 67 per part beyond that; ASCII text allows 918, 160 and 153. The
		// filter is replaced on every call so the cap follows the current character set.
		int smsLengthLimit = 402;
		// Measured before the truncation below, so the label uses the length the text had on
		// entry.
		int length = s.toString().length();
		
		InputFilter.LengthFilter[] nonAsciiFilters = new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(402)};
		InputFilter.LengthFilter[] asciiFilters = new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(918)};
		int eachSmsLength;
		int eachMutilSmsLength;
		
		if (!ContactUtils.isAscii(s.toString())) {
			contentEdit.setFilters(nonAsciiFilters);
			eachSmsLength = 70;
			eachMutilSmsLength = 67;
		} else {
			contentEdit.setFilters(asciiFilters);
			eachSmsLength = 160;
			eachMutilSmsLength = 153;
			smsLengthLimit = 918;
		}
		// The passed Editable is changed in place, so longer text is cut to the first
		// smsLengthLimit characters.
		if(s.toString().length() > smsLengthLimit){
			String subs = s.toString().substring(0, smsLengthLimit);
			s.clear();
			s.append(subs);
		}
		
		// Up to the single-message size counts as one part; above it the length is divided by the
		// per-part size and rounded up. 100 non-ASCII characters give ceil(100 / 67) = 2 and the
		// label "302/2"; 200 ASCII characters give ceil(200 / 153) = 2 and "718/2".
		int mcount = 1;
		if (length <= eachSmsLength) {
			mcount = 1;
		} else {
			mcount = (int) Math.ceil((float) length / eachMutilSmsLength);
		}
		
		contentLengthText.setText((smsLengthLimit - length) + "/" + mcount);
		lastContent = s.toString();
	}

	/**
	 * The current list and text travel to the picker through TempObjectStore; onActivityResult
	 * passes the returned data to handleIntent.
	 */
	void selectLocalContacts() {
		TempObjectStore.getInstance().put("CONTACT_LIST", selectedContacts);
		TempObjectStore.getInstance().put(Intent.EXTRA_TEXT,
				contentEdit.getText().toString());
		startActivityForResult(new Intent(this,
				SelectContactsLocalActivity.class), 1);
	}

	void sendSms(String content) {
		StringBuffer buffer = new StringBuffer();
		SmsQueue.getInstance().enqueue(selectedContacts, content);
		// Joins the numbers with commas for the sent-box record; the editor and lastContent are
		// emptied in this loop, so any recipient leaves the content blank.
		for (ContactInfo contactInfo : (List<ContactInfo>) selectedContacts) {
			android.telephony.SmsManager.getDefault();
			if (buffer.length() > 0) {
				buffer.append(",");
			}
			buffer.append(contactInfo.getPhone());
			lastContent = "";
			contentEdit.setText("");
		}

		// A single row covers all recipients, with the joined numbers as address; a failed insert
		// is only logged and the toast still reports the send as finished.
		ContentValues values = new ContentValues();
		values.put("address", buffer.toString());
		values.put("body", content);
		try {
			getContentResolver().insert(Uri.parse("content://sms/sent"),
					values);
		} catch (Exception e) {
			ContactUtils.logException("", e);
		}

		Toast.makeText(SmsSendActivity.this,
				getString(R.string.message_sms_send_finish),
				Toast.LENGTH_LONG).show();
		// Cleared after queuing, then the screen closes as on a back press.
		selectedContacts.clear();
		onBackPressed();
	}

	/**
	 * Linear search; a match needs both name and phone equal to an entry already selected.
	 */
	private boolean containsContact(ContactInfo contactInfo) {
		boolean contains = false;
		for (ContactInfo info : (List<ContactInfo>) selectedContacts) {
			if (contactInfo.getName().equals(info.getName())
					&& contactInfo.getPhone().equals(info.getPhone())) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	void selectGroupContacts() {
		TempObjectStore.getInstance().put("CONTACT_LIST", selectedContacts);
		TempObjectStore.getInstance().put(Intent.EXTRA_TEXT,
				contentEdit.getText().toString());
		startActivityForResult(new Intent(this,
				SelectContactsGroupActivity.class), 1);
	}

	/** 添加以逗号分隔的号码 **/
	void addPhones(String phones) {
		// Empty pieces are skipped, so "123,,456" adds two numbers; each becomes a ContactInfo
		// with only the phone set and is dropped if containsContact finds a match.
		for (String phone : phones.split(",")) {
			if (!phone.equals("")) {
				ContactInfo info = new ContactInfo();
				info.setPhone(phone);
				if (!containsContact(info)) {
					selectedContacts.add(info);
				}
			}
		}
		contactListAdapter.notifyDataSetChanged();
		updateContactsCount();
	}

	void showPhoneInputDialog() {
		// Stored in a field rather than a local, where SmsSendSendClickListener, which is given
		// this activity, can reach it.
		inputEdit = new EditText(this);
		inputEdit.setHint(getString(R.string.message_sms_input_tips));
		inputEdit.setKeyListener(new SmsSendPhoneKeyListener(this));
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.message_sms_input_alarm_title))
				.setView(inputEdit)
				.setPositiveButton(getString(R.string.button_ok),
						new SmsSendSendClickListener(this))
				.setNegativeButton(getString(R.string.button_cancel), null)
				.show();
	}

	final void updateContactsCount() {
		contactsCountText.setText(getString(R.string.more_sms_added_count)
				+ selectedContacts.size());

	}

	void removeAllContacts() {
		selectedContacts.clear();
		contactListAdapter.notifyDataSetChanged();
		updateContactsCount();
	}

	void selectClassContacts() {
		TempObjectStore.getInstance().put("CONTACT_LIST", selectedContacts);
		TempObjectStore.getInstance().put(Intent.EXTRA_TEXT,
				contentEdit.getText().toString());
		startActivityForResult(new Intent(this,
				SelectContactsClassActivity.class), 1);
	}

	/** 发送前检查号码和内容，超过50个号码时先确认 **/
	void confirmSend() {
		// Checks run in order: no recipients, then empty trimmed content, each shown as a toast;
		// more than 50 recipients wait for the dialog's OK with the trimmed content, while 1 to 50
		// are sent at once.
		String content = contentEdit.getText().toString().trim();
		if (selectedContacts.size() <= 0) {
			Toast.makeText(this, getString(R.string.message_sms_phone_null),
					Toast.LENGTH_LONG).show();
		} else if (content.length() <= 0) {
			Toast.makeText(this, getString(R.string.message_sms_content_null),
					Toast.LENGTH_LONG).show();
		} else if (selectedContacts.size() > 50) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.message_sms_send_title))
					.setMessage(getString(R.string.message_sms_send_tip))
					.setPositiveButton(getString(R.string.button_ok),
							new SmsSendDialogConfirmListener(this, content))
					.setNegativeButton(getString(R.string.button_cancel), null)
					.show();
		} else {
			sendSms(content);
		}
	}

	void appendSignature() {
		String signature = getSharedPreferences("systemConfig.ini",
				Context.MODE_PRIVATE).getString("system.config.sms_signature", "");
		String content = contentEdit.getEditableText().toString();
		// The signature is added on a new line after the current text, which then passes through
		// the text watcher and the length cap.
		contentEdit.setText(content + "\n" + signature);
	}

	@Override
	public final void onRemove(int position) {
		// position is an index into selectedContacts as reported by the adapter.
		this.selectedContacts.remove(position);
		this.contactListAdapter.notifyDataSetChanged();
		updateContactsCount();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every result, whatever the request or result code, so a cancelled picker also
		// goes through the merge.
		handleIntent(data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sty0_activity_more_sms);
		titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
		titlePanel.getRightLayout().setOnClickListener(
				new SmsSendHolidayClickListener(this));

		titlePanel.setActionListener(new SmsSendConfirmListener(this));

		this.contactListAdapter = new SmsContactsAdapter(this,
				this.selectedContacts);
		this.contactListAdapter.setRemoveListener(this);
		this.contactListView = (ListView) findViewById(R.id.contacts_list);
		this.contactListView.setAdapter(this.contactListAdapter);
		
		// A null theme background keeps the layout's own background.
		Drawable d = ThemeManager.getInstance().getToolBackground();
		if(d != null){
			View toolLayout = findViewById(R.id.tool_layout);
			toolLayout.setBackgroundDrawable(d);
		}

		// The five tool buttons are themed alike, taking icon, background and text color from
		// ThemeManager, and each gets its own listener.
		View localAdd = findViewById(R.id.local_contacts_add);
		((ImageView) localAdd.findViewById(R.id.button_image))
				.setImageDrawable(ThemeManager.getInstance().getDrawable("sms_button_2"));
		localAdd.setOnClickListener(new SmsSendClickListener1(this));
		localAdd.setBackgroundDrawable(ThemeManager.getInstance().getButtonBackground());
		((TextView) localAdd.findViewById(R.id.tool_button_text))
			.setTextColor(ThemeManager.getInstance().getColor("main_tool_text_color"));
		
		View groupAdd = findViewById(R.id.group_contacts_add);
		((ImageView) groupAdd.findViewById(R.id.button_image))
			.setImageDrawable(ThemeManager.getInstance().getDrawable("sms_button_3"));
		groupAdd.setOnClickListener(new SmsSendClickListener2(this));
		groupAdd.setBackgroundDrawable(ThemeManager.getInstance().getButtonBackground());
		((TextView) groupAdd.findViewById(R.id.tool_button_text))
			.setTextColor(ThemeManager.getInstance().getColor("main_tool_text_color"));
		
		View contactsWrite = findViewById(R.id.contacts_write);
		((ImageView) contactsWrite.findViewById(R.id.button_image))
			.setImageDrawable(ThemeManager.getInstance().getDrawable("sms_button_4"));
		contactsWrite.setOnClickListener(new SmsSendClickListener3(this));
		contactsWrite.setBackgroundDrawable(ThemeManager.getInstance().getButtonBackground());
		((TextView) contactsWrite.findViewById(R.id.tool_button_text))
			.setTextColor(ThemeManager.getInstance().getColor("main_tool_text_color"));
		
		View contactsRemove = findViewById(R.id.contacts_remove_all);
		((ImageView) contactsRemove.findViewById(R.id.button_image))
			.setImageDrawable(ThemeManager.getInstance().getDrawable("sms_button_5"));
		contactsRemove.setOnClickListener(new SmsSendClickListener4(this));
		contactsRemove.setBackgroundDrawable(ThemeManager.getInstance().getButtonBackground());
		((TextView) contactsRemove.findViewById(R.id.tool_button_text))
			.setTextColor(ThemeManager.getInstance().getColor("main_tool_text_color"));
		
		View classAdd = findViewById(R.id.class_contacts_add);
		((ImageView) classAdd.findViewById(R.id.button_image))
			.setImageDrawable(ThemeManager.getInstance().getDrawable("sms_button_1"));
		classAdd.setOnClickListener(new SmsSendClickListener5(this));
		classAdd.setBackgroundDrawable(ThemeManager.getInstance().getButtonBackground());
		((TextView) classAdd.findViewById(R.id.tool_button_text))
			.setTextColor(ThemeManager.getInstance().getColor("main_tool_text_color"));
		
		View send = findViewById(R.id.send_button);
		send.setOnClickListener(new SmsSendClickListener6(this));
		View signal = findViewById(R.id.signal_button);
		signal.setOnClickListener(new SmsSendClickListener(this));

		// These views are looked up before handleIntent and updateContentLength below, which write
		// to them.
		contentEdit = (EditText) findViewById(R.id.sms_content);
		contentEdit.addTextChangedListener(new SmsSendTextWatcher(this));

		contactsCountText = (TextView) findViewById(R.id.contacts_count);
		contentLengthText = (TextView) findViewById(R.id.content_length);
		// The starting intent is handled like a picker result, then the count and length labels
		// are set for what it brought.
		handleIntent(getIntent());
		updateContactsCount();
		updateContentLength(contentEdit.getEditableText());
		new ContactsServiceStarter(this).start();
		PasswordDialog.checkPassword(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
