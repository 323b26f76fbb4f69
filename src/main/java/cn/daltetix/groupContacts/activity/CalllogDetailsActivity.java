package cn.daltetix.groupContacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.AdapterView;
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

/**
 * Shows one call record passed in the "DATA" bundle and offers call and SMS actions for its
 * number.
 */
public class CalllogDetailsActivity extends Activity {
	ContactBase contact;

	ListAdapter detailAdapter;

	ListView detailList;

	List operations = new LinkedList();

	// Runs the intent of the chosen operation; shows a toast if it cannot start.
	static void startOperation(CalllogDetailsActivity activity,
			ActionItem item) {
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
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.sty0_activity_calllog_details);
		TitlePanel localTitlePanel = (TitlePanel) findViewById(R.id.title_panel);
		localTitlePanel.setActivity(this);
		// operations is filled only at the end of onCreate, after this adapter is attached to the
		// list.
		ContactDetailsAdapter localContactDetailsAdapter = new ContactDetailsAdapter(
				this, this.operations);
		this.detailAdapter = localContactDetailsAdapter;
		ListView localListView = (ListView) findViewById(R.id.calllog_detail_listview);
		this.detailList = localListView;
		ListAdapter localListAdapter = this.detailAdapter;
		this.detailList.setAdapter(localListAdapter);
		AdapterView.OnItemClickListener localOnItemClickListener = new CalllogDetailsItemClickListener(
				this);
		this.detailList.setOnItemClickListener(localOnItemClickListener);
		Bundle localBundle = getIntent().getBundleExtra("DATA");
		// Without the bundle, or with a value that is not a ContactBase, no fields are filled and
		// no actions are added.
		if (localBundle != null) {
			String str1 = "CONTACT";
			Serializable localObject = localBundle.getSerializable(str1);
			boolean bool = localObject instanceof ContactBase;
			if (true == bool) {
				ContactBase localContactBase = (ContactBase) localObject;
				this.contact = localContactBase;
				String str2 = this.contact
						.getDisplayName();
				localTitlePanel.setTitle2(str2);
				String str3 = this.contact.getNumber();
				((TextView) findViewById(R.id.calllog_detail_phone))
						.setText(str3);
				// count holds the call duration in seconds, as stored by CallLogActivity.
				int i = this.contact.getCount();
				String str4 = ContactUtils.formatDuration(i);
				((TextView) findViewById(R.id.calllog_detail_duration))
						.setText(str4);
				// The pattern comes from a string resource. An invalid pattern makes this
				// constructor throw.
				SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
						getString(R.string.calllog_date_format));
				String str5 = localSimpleDateFormat.format(this.contact
						.getCreatedAt());
				((TextView) findViewById(R.id.calllog_detail_time))
						.setText(str5);
				ImageView localImageView = (ImageView) findViewById(R.id.calllog_detail_call_type);
				TextView localTextView = (TextView) findViewById(R.id.calllog_detail_call_type_text);
				// size holds the call type. 1 to 4 map to incoming, outgoing, missed and rejected;
				// any other value leaves icon and text as the layout defines them.
				switch (this.contact.getSize()) {
				case 1:
					localImageView
							.setImageResource(R.drawable.call_in);
					String str6 = getString(R.string.call_type_incoming);
					localTextView.setText(str6);
					break;
				case 2:
					localImageView
							.setImageResource(R.drawable.call_out);
					String str7 = getString(R.string.call_type_outgoing);
					localTextView.setText(str7);
					break;
				case 3:
					localImageView
							.setImageResource(R.drawable.call_miss);
					String str8 = getString(R.string.call_type_missed);
					localTextView.setText(str8);
					break;
				case 4:
					localImageView
							.setImageResource(R.drawable.call_reject);
					String str9 = getString(R.string.call_type_reject);
					localTextView.setText(str9);
				}

				String str10 = getString(R.string.operate_call);
				String str11 = this.contact.getNumber();
				Drawable localDrawable1 = ThemeManager
						.getInstance()
						.getDrawable("phonedetail_ico_phone");
				// ACTION_CALL with a "tel:" URI places the call directly and requires the
				// CALL_PHONE permission.
				Uri localUri1 = Uri.parse("tel:"
						+ this.contact.getNumber());
				Intent localIntent1 = new Intent("android.intent.action.CALL",
						localUri1);
				ActionItem localActionItem1 = new ActionItem(str10, str11,
						localDrawable1, localIntent1);
				// Add order sets list order: call first, then SMS.
				this.operations.add(localActionItem1);
				String str12 = getString(R.string.operate_sms);
				String str13 = this.contact.getNumber();
				Drawable localDrawable2 = ThemeManager
						.getInstance().getDrawable(
								"phonedetail_ico_message");
				Uri localUri2 = Uri.parse("smsto:"
						+ this.contact.getNumber());
				// ACTION_SENDTO with "smsto:" opens a messaging app addressed to the number;
				// nothing is sent automatically.
				Intent localIntent2 = new Intent("android.intent.action.SENDTO",
						localUri2);
				ActionItem localActionItem2 = new ActionItem(str12, str13,
						localDrawable2, localIntent2);
				this.operations.add(localActionItem2);
			}
		}
	}
}
