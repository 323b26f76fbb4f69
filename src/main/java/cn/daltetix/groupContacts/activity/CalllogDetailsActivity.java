/*
 * Shows one call record from the list screen and offers call and SMS actions for its number.
 * onCreate reads the ContactBase from the CONTACT entry of the DATA bundle and fills the phone,
 * duration, time and call-type views. It then appends two ActionItem entries to operations, the
 * list already passed to ContactDetailsAdapter. startOperation launches an item's intent and shows
 * a toast if that fails.
 */
package cn.daltetix.groupContacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter.ContactDetailsAdapter;
import cn.daltetix.groupContacts.model.ActionItem;
import cn.daltetix.groupContacts.model.ContactBase;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.wigdet.ThemeManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public class CalllogDetailsActivity extends Activity {
	/**
	 * Null until onCreate finds a ContactBase in the intent.
	 */
	ContactBase contact;

	ListAdapter detailAdapter;

	ListView detailList;

	/**
	 * Starts empty and gets the call entry, then the SMS entry, after the adapter has been created
	 * over it.
	 */
	List operations = new LinkedList();

	// Runs the intent of the chosen operation; shows a toast if it cannot start.
	static void startOperation(CalllogDetailsActivity activity,
			ActionItem item) {
		// Any exception, such as no activity matching the intent or a missing call permission, is
		// logged and shown as the call-failed message.
		try {
			activity.startActivity(item.getIntent());
		} catch (Exception e) {
			ContactUtils.logException("group", e);
			Toast.makeText(activity,
					activity.getString(R.string.contact_call_fail), 1000)
					.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sty0_activity_calllog_details);
		TitlePanel titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
		this.detailAdapter = new ContactDetailsAdapter(
				this, this.operations);
		this.detailList = (ListView) findViewById(R.id.calllog_detail_listview);
		this.detailList.setAdapter(this.detailAdapter);
		this.detailList.setOnItemClickListener(new CalllogDetailsItemClickListener(
				this));
		Bundle data = getIntent().getBundleExtra("DATA");
		// With no DATA bundle, or a value that is not a ContactBase, the views keep their layout
		// defaults and no actions are added.
		if (data != null) {
			Serializable value = data.getSerializable("CONTACT");
			if (value instanceof ContactBase) {
				this.contact = (ContactBase) value;
				// The title is the cached display name, which the list screen sets to an empty
				// string when the call log has none.
				titlePanel.setTitle2(this.contact
						.getDisplayName());
				((TextView) findViewById(R.id.calllog_detail_phone))
						.setText(this.contact.getNumber());
				((TextView) findViewById(R.id.calllog_detail_duration))
						.setText(ContactUtils.formatDuration(this.contact.getCount()));
				// The pattern comes from a string resource, so the time format follows the app's
				// localized strings.
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						getString(R.string.calllog_date_format));
				String time = dateFormat.format(this.contact
						.getCreatedAt());
				((TextView) findViewById(R.id.calllog_detail_time))
						.setText(time);
				ImageView callTypeIcon = (ImageView) findViewById(R.id.calllog_detail_call_type);
				TextView callTypeText = (TextView) findViewById(R.id.calllog_detail_call_type_text);
				// getSize holds the call type copied from the call log; a value with no matching
				// case leaves the icon and text as the layout set them.
				switch (this.contact.getSize()) {
				case CallLog.Calls.INCOMING_TYPE:
					callTypeIcon
							.setImageResource(R.drawable.call_in);
					callTypeText.setText(getString(R.string.call_type_incoming));
					break;
				case CallLog.Calls.OUTGOING_TYPE:
					callTypeIcon
							.setImageResource(R.drawable.call_out);
					callTypeText.setText(getString(R.string.call_type_outgoing));
					break;
				case CallLog.Calls.MISSED_TYPE:
					callTypeIcon
							.setImageResource(R.drawable.call_miss);
					callTypeText.setText(getString(R.string.call_type_missed));
					break;
				case 4:
					callTypeIcon
							.setImageResource(R.drawable.call_reject);
					callTypeText.setText(getString(R.string.call_type_reject));
				}

				// ThemeManager looks icons up by name, and each action keeps whatever drawable it
				// returns.
				Drawable callIcon = ThemeManager
						.getInstance()
						.getDrawable("phonedetail_ico_phone");
				// ACTION_CALL starts the call directly instead of opening the dialer and needs the
				// call permission; a failure to start is caught in startOperation.
				Intent callIntent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + this.contact.getNumber()));
				this.operations.add(new ActionItem(getString(R.string.operate_call),
						this.contact.getNumber(), callIcon, callIntent));
				Drawable smsIcon = ThemeManager
						.getInstance().getDrawable(
								"phonedetail_ico_message");
				// The smsto scheme opens a message composer addressed to the record's number.
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
						Uri.parse("smsto:" + this.contact.getNumber()));
				this.operations.add(new ActionItem(getString(R.string.operate_sms),
						this.contact.getNumber(), smsIcon, smsIntent));
			}
		}
	}
}
