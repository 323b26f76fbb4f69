package cn.daltetix.groupContacts.mms.activity;

import android.app.ListActivity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.SimpleCursorAdapter;

import cn.daltetix.groupContacts.R;

/**
 * Lists the messages stored on the SIM card (content://sms/icc): sender and text.
 */
public class ManageSimMessages extends ListActivity {

	private static final Uri ICC_URI = Uri.parse("content://sms/icc");

	private Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.pref_title_manage_sim_messages);
		cursor = getContentResolver().query(ICC_URI, null, null, null, null);
		setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
				new String[] { "address", "body" }, new int[] { android.R.id.text1, android.R.id.text2 }, 0));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursor != null) {
			cursor.close();
		}
	}
}
