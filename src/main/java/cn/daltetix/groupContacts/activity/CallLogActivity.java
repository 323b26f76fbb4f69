/*
 * Shows the device call log as a filterable list. onCreate attaches the toolbar, the list with a
 * CallSessionAdapter that shares the HighlightMatcher filter, the name box and two spinners, each
 * to its own listener. It then queries every call-log row, newest first, and copies number, name,
 * type, date and duration into ContactBase objects. openCallDetails sends one record to
 * CalllogDetailsActivity inside a bundle.
 */
package cn.daltetix.groupContacts.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter.CallSessionAdapter;
import cn.daltetix.groupContacts.model.ContactBase;
import cn.daltetix.groupContacts.search.HighlightMatcher;
import cn.daltetix.groupContacts.view.MainToolBar;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class CallLogActivity extends MainBaseActivity {

	CallSessionAdapter adapter;

	ListView callLogList;

	/**
	 * Set to true at the end of onCreate, after every row has been copied.
	 */
	boolean loaded = false;

	/**
	 * Each ContactBase here keeps the call type in size and the duration in seconds in count, and
	 * the details screen reads them back from those fields.
	 */
	List callRecords = new LinkedList();

	HighlightMatcher filter = new HighlightMatcher();

	EditText filterName;

	View searchPanel;

	Spinner callType;

	Spinner dateRange;

	MainToolBar toolBar;

	// Opens the details screen for the given call record.
	static void openCallDetails(CallLogActivity activity,
			ContactBase contact) {
		// The record travels as a Serializable under CONTACT, inside a bundle stored as the DATA
		// extra; CalllogDetailsActivity reads the same two keys.
		Bundle bundle = new Bundle();
		bundle.putSerializable("CONTACT", contact);
		Intent intent = new Intent(activity, CalllogDetailsActivity.class);
		intent.putExtra("DATA", bundle);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sty0_activity_main_calllog);
		// Keeps the soft keyboard hidden on entry even though the filter field is focusable.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.toolBar = (MainToolBar) findViewById(R.id.main_toolbar);
		this.toolBar.setActivity(this);
		this.adapter = new CallSessionAdapter(this,
				this.callRecords);
		this.adapter.setItemFilter(this.filter);
		this.callLogList = (ListView) findViewById(R.id.calllog_list);
		this.callLogList.setAdapter(this.adapter);
		this.callLogList
				.setOnItemClickListener(new CallLogItemClickListener(this));
		findViewById(R.id.search_button)
				.setOnClickListener(new CallLogNoopClickListener(this));
		this.searchPanel = findViewById(R.id.calllog_search_panel);
		this.filterName = (EditText) findViewById(R.id.calllog_filter_name);
		this.dateRange = (Spinner) findViewById(R.id.calllog_date_range);
		this.callType = (Spinner) findViewById(R.id.calllog_call_type);
		this.filterName.setFocusable(true);
		this.filterName.setFocusableInTouchMode(true);
		this.dateRange
				.setOnItemSelectedListener(new CallLogSpinnerListener(this));
		this.callType
				.setOnItemSelectedListener(new CallLogFilterSpinnerListener(this));
		this.filterName.addTextChangedListener(new CallLogSearchWatcher(this));
		ImageView searchButton = (ImageView) findViewById(R.id.search_button);
		searchButton.setOnClickListener(new CallLogRefreshClickListener(this));
		// This column order fixes the cursor indexes read below: 0 number, 1 name, 2 type, 3 date,
		// 4 duration.
		String[] projection = new String[5];
		projection[0] = "number";
		projection[1] = "name";
		projection[2] = "type";
		projection[3] = "date";
		projection[4] = "duration";
		// Sorted by date descending, so the first record in callRecords is the most recent call.
		Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
				projection, null, null, "date DESC");
		try {
		while (cursor.moveToNext()) {
			String number = cursor.getString(0);
			String name = cursor.getString(1);
			// Calls with no cached name get an empty display name instead of null.
			if (name == null)
				name = "";
			ContactBase call = new ContactBase();
			call.setNumber(number);
			call.setDisplayName(name);
			call.setSize(cursor.getInt(2));
			call.setCount(cursor.getInt(4));
			// The date column holds epoch milliseconds. It is read as text and parsed, so a
			// non-numeric value throws NumberFormatException and ends onCreate early.
			call.setCreatedAt(new Date(
					Long.parseLong(cursor.getString(3))));
			this.callRecords.add(call);
		}
		} finally {
			// Closed in finally so the cursor is released even when reading a row throws.
			cursor.close();
		}
		this.loaded = true;
	}

	protected void onDestroy() {
		super.onDestroy();
	}
}
