package cn.daltetix.groupContacts.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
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

/**
 * Lists the device call log newest first, with filters for name, date range and call type.
 */
public class CallLogActivity extends MainBaseActivity {

	CallSessionAdapter adapter;

	ListView callLogList;

	boolean loaded = false;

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
		Bundle bundle = new Bundle();
		// CalllogDetailsActivity reads the "CONTACT" key from the "DATA" extra, so both names must
		// change together.
		bundle.putSerializable("CONTACT", contact);
		Intent intent = new Intent(activity, CalllogDetailsActivity.class);
		intent.putExtra("DATA", bundle);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.sty0_activity_main_calllog);
		getWindow().setSoftInputMode(3);
		this.toolBar = (MainToolBar) findViewById(R.id.main_toolbar);
		this.toolBar.setActivity(this);
		this.adapter = new CallSessionAdapter(this,
				this.callRecords);
		this.adapter.setItemFilter(this.filter);
		ListView localListView = (ListView) findViewById(R.id.calllog_list);
		this.callLogList = localListView;
		ListAdapter localListAdapter = this.adapter;
		this.callLogList.setAdapter(localListAdapter);
		AdapterView.OnItemClickListener localOnItemClickListener = new CallLogItemClickListener(
				this);
		this.callLogList
				.setOnItemClickListener(localOnItemClickListener);
		View.OnClickListener localOnClickListener = new CallLogNoopClickListener(
				this);
		findViewById(R.id.search_button)
				.setOnClickListener(localOnClickListener);
		View localView = findViewById(R.id.calllog_search_panel);
		this.searchPanel = localView;
		EditText localEditText = (EditText) findViewById(R.id.calllog_filter_name);
		this.filterName = localEditText;
		Spinner localSpinner1 = (Spinner) findViewById(R.id.calllog_date_range);
		this.dateRange = localSpinner1;
		Spinner localSpinner2 = (Spinner) findViewById(R.id.calllog_call_type);
		this.callType = localSpinner2;
		this.filterName.setFocusable(true);
		this.filterName.setFocusableInTouchMode(true);
		AdapterView.OnItemSelectedListener localOnItemSelectedListener1 = new CallLogSpinnerListener(
				this);
		this.dateRange
				.setOnItemSelectedListener(localOnItemSelectedListener1);
		AdapterView.OnItemSelectedListener localOnItemSelectedListener2 = new CallLogFilterSpinnerListener(
				this);
		this.callType
				.setOnItemSelectedListener(localOnItemSelectedListener2);
		TextWatcher localTextWatcher = new CallLogSearchWatcher(this);
		this.filterName.addTextChangedListener(localTextWatcher);
		// This is the same view as search_button above. This listener replaces the earlier one, so
		// only the refresh listener stays active.
		ImageView localImageView = (ImageView) findViewById(R.id.search_button);
		View.OnClickListener localOnClickListener2 = new CallLogRefreshClickListener(
				this);
		localImageView.setOnClickListener(localOnClickListener2);
		ContentResolver localContentResolver = getContentResolver();
		Uri localUri = CallLog.Calls.CONTENT_URI;
		// The loop reads columns by index, so this order must match the getString and getInt calls
		// below.
		String[] arrayOfString = new String[5];
		arrayOfString[0] = "number";
		arrayOfString[1] = "name";
		arrayOfString[2] = "type";
		arrayOfString[3] = "date";
		arrayOfString[4] = "duration";
		// Sorting by date descending makes callRecords newest first.
		Cursor localCursor = localContentResolver.query(localUri,
				arrayOfString, null, null, "date DESC");
		try {
		while (true) {
			boolean bool = localCursor.moveToNext();
			if (false == bool)
				break;
			String str1 = localCursor.getString(0);
			String str2 = localCursor.getString(1);
			// The name column can be null. It is stored as "" instead.
			if (str2 == null)
				str2 = "";
			ContactBase localContactBase = new ContactBase();
			localContactBase.setNumber(str1);
			localContactBase.setDisplayName(str2);
			// Call type is stored in size and duration in seconds in count. The details screen
			// reads them back from these same fields.
			int i = localCursor.getInt(2);
			localContactBase.setSize(i);
			int j = localCursor.getInt(4);
			localContactBase.setCount(j);
			// The date column is epoch milliseconds read as text. A null or non-numeric value
			// makes parseLong throw.
			Date localDate = new Date(
					Long.parseLong(localCursor.getString(3)));
			localContactBase.setCreatedAt(localDate);
			this.callRecords.add(localContactBase);
		}
		} finally {
			localCursor.close();
		}
		// Marks that callRecords has been filled from the cursor.
		this.loaded = true;
	}

	protected void onDestroy() {
		super.onDestroy();
	}
}
