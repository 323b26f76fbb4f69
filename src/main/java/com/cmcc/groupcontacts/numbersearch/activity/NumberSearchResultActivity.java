/*
 * Lists phone entries from SearchNumberDao, by category when a non-zero categoryId extra is
 * present, otherwise by the "key" extra. A tap dials the entry, while a long press stores it in
 * selectedItem before the context menu from ResultContextMenuBuilder opens. onContextItemSelected
 * then acts on that stored entry: dial, edit then dial, send name and number by SMS, or start
 * adding a contact. Every calling path ends in dial, which opens the dialer with the number rather
 * than placing the call.
 */
package com.cmcc.groupcontacts.numbersearch.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.base.BaseActivity;
import com.cmcc.groupcontacts.numbersearch.adapter.NumberSearchAdapter;
import com.cmcc.groupcontacts.numbersearch.dao.SearchNumberDao;
import com.cmcc.groupcontacts.numbersearch.model.SearchNumber;
import com.cmcc.groupcontacts.util.StringUtils;
import com.cmcc.groupcontacts.view.MyTitlePanel;

import java.util.ArrayList;

public class NumberSearchResultActivity extends BaseActivity {
	ListView listView;
	/**
	 * Rows from the DAO; stays null when categoryId is 0 and keyword is empty, and the adapter
	 * then receives null.
	 */
	ArrayList results;
	private NumberSearchAdapter adapter;
	private String keyword;
	private int categoryId;
	private int offset = 0;
	private int pageSize = 30;
	private TextView emptyView;
	MyTitlePanel titlePanel;
	/**
	 * Set by ResultItemLongClickListener; read by ResultContextMenuBuilder and
	 * onContextItemSelected.
	 */
	protected SearchNumber selectedItem;

	/**
	 * Opens the dialer through ACTION_DIAL with a tel URI of the number minus dashes, e.g.
	 * "010-8888" becomes tel:0108888; if starting the activity throws, a short toast reports the
	 * failure.
	 */
	final void dial(String number) {
		try {
			number = number.replace("-", "");
			Intent it = new Intent("android.intent.action.DIAL");
			Uri data = Uri.fromParts("tel", number, null);
			it.setData(data);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(it);
		} catch (Exception ex) {
			Toast.makeText(this.getBaseContext(), "呼叫失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Switches on the menu item ids set by ResultContextMenuBuilder: 0 call, 1 edit before call, 2
	 * send card, 3 save contact; it always returns false.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		SearchNumber selected = selectedItem;
		switch (item.getItemId()) {
		case 0:
			// Only the text after the last space in the title is dialed, e.g. a title "Call 12345"
			// yields "12345".
			String[] titleParts = item.getTitle().toString().split(" ");
			String number = titleParts[titleParts.length - 1];
			dial(number);
			break;
		case 1:
			String num = selected.number.replace(" ", "");
			// Spaces are removed first; a comma after index 0 means several numbers, e.g.
			// "111,222" offers two choices, while a string starting with a comma takes the
			// single-number branch.
			if (num.indexOf(",") > 0) {
				String[] numbers = num.split(",");
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setItems(numbers, new EditCallDialogListener(this, numbers));
				builder.show();
			} else {
				// Single number: an editable box prefilled without spaces, confirmed through
				// DialCallDialogListener.
				EditText input = new EditText(this);
				input.setText(selected.number.replace(" ", ""));
				new AlertDialog.Builder(this)
						.setView(input)
						.setTitle(R.string.common_edit_before_call)
						.setPositiveButton(R.string.ok, new DialCallDialogListener(this, input))
						.setNegativeButton(R.string.cancel, null).show();
				break;
			}
			break;
		case 2:
			// The card text is name, colon and number with dashes removed, passed to the messaging
			// app as the sms_body extra.
			String body = selected.name + ":" + selected.number.replace("-", "");
			try {
				Uri uri = Uri.parse("smsto:" + "");
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.putExtra("sms_body", body);
				startActivity(it);
			} catch (Exception ex) {
				Toast.makeText(this.getBaseContext(), "发送短信失败！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			// Each setType call replaces the type set before it, so the intent carries only the
			// raw_contact type.
			Intent intent = new Intent(Intent.ACTION_INSERT);
			intent.setType("vnd.android.cursor.dir/person");
			intent.setType("vnd.android.cursor.dir/contact");
			intent.setType("vnd.android.cursor.dir/raw_contact");
			intent.putExtra("phone", selected.number.replace("-", ""));
			intent.putExtra("name", selected.name);
			startActivity(intent);
			break;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.number_search_result_activity);

		Intent intent = this.getIntent();
		keyword = intent.getStringExtra("key");
		// Defaults to 0 when no category extra is sent, as with a keyword search.
		categoryId = intent.getIntExtra("categoryId", 0);

		listView = (ListView) findViewById(R.id.number_search_listview);
		emptyView = (TextView) this.findViewById(R.id.emptyText);
		
		listView.setOnItemClickListener(new ResultItemClickListener(this));
		listView.setOnItemLongClickListener(new ResultItemLongClickListener(this));
		listView.setOnCreateContextMenuListener(new ResultContextMenuBuilder(this));

		emptyView = (TextView) findViewById(R.id.emptyText);
		listView.setEmptyView(emptyView);

		// 查询条件
		SearchNumberDao dao = new SearchNumberDao();
		// Category takes priority over keyword when both are present.
		if (categoryId != 0) {
			results = dao.queryByCategory(categoryId);
		} else if (!StringUtils.isEmptyString(keyword)) {
			results = dao.searchByKeyword(keyword);
		}
		adapter = new NumberSearchAdapter(this.getBaseContext(), results);
		listView.setAdapter(adapter);

		titlePanel = (MyTitlePanel) this.findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
	}

}
