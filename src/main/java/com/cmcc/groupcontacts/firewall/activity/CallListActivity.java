/*
 * Lists intercepted incoming-call records. onCreate sets the layout and adds a refresh listener to
 * MainApp's list. It then registers the list for a context menu, shows the loading state and
 * starts CallLoadTask. A long press prepares selectedRecord; the context menu is built from it and
 * its item ids 1 to 6 are dispatched in onContextItemSelected. Each onResume cancels the
 * notification ids gathered in CallReceiver.notificationIds and empties that list.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.view.TitlePanel;

import com.cmcc.groupcontacts.common.CallReceiver;
import com.cmcc.groupcontacts.firewall.activity.controller.PlainWindowHelper;
import com.cmcc.groupcontacts.firewall.dao.BlacklistDao;
import com.cmcc.groupcontacts.firewall.dao.CallLogDao;
import com.cmcc.groupcontacts.firewall.model.CallListRecord;
import com.cmcc.groupcontacts.firewall.model.CallRecord;
import com.cmcc.groupcontacts.util.IntentUtils;
import com.cmcc.groupcontacts.util.StringFormatter;
import com.cmcc.groupcontacts.util.StringUtils;

import java.util.List;

public class CallListActivity extends BaseListActivity {

	CallLogDao callRecordDao;

	@Override
	public final void initView() {
		// Supplies the controller that BaseActivity needs before setContentView and onResume run.
		controller = new PlainWindowHelper(this);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.hint);
			builder.setMessage("确定要删除这条来电拦截记录吗？");
			// Deletion happens only in the confirm listener, so cancelling the dialog leaves the
			// record in place.
			builder.setPositiveButton(R.string.ok, new CallDeleteConfirmListener(this));
			builder.setNegativeButton(R.string.cancel, null);
			builder.show();
			break;
		}
		case 2:
			IntentUtils.callNumber(this, selectedRecord.getNumber());
			break;

		case 3:
			IntentUtils.sendSms(this, selectedRecord.getNumber(), "");
			break;

		case 4:
			IntentUtils.insertContact(this, selectedRecord.getNumber());
			break;
		case 5:
			// The menu labels this item 加入白名单, so false selects the white list and case 6 with
			// true selects the black list.
			insertRecord(false);
			break;
		case 6:
			insertRecord(true);
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Copies only the number and name of the selected record into a new CallRecord; a non-negative
	 * result from saveCallRecord counts as success, for example 0 shows insert_ok and -1 shows
	 * insert_fail.
	 */
	private void insertRecord(boolean isBlack) {
		CallRecord callRecord = new CallRecord();
		callRecord.setNumber(selectedRecord.getNumber());
		callRecord.setName(selectedRecord.getName());
		if (new BlacklistDao().saveCallRecord(callRecord, isBlack) >= 0) {
			Toast.makeText(this, R.string.insert_ok, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.insert_fail, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_list_activity);
		TitlePanel titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActivity(this);

		MainApp.getContactGroupList().add(new CallListRefreshListener(this));

		registerForContextMenu(getListView());
		// An empty message shows the loading layout with blank text until CallLoadTask delivers
		// rows.
		showEmptyMessage("");

		getListView().setOnItemLongClickListener(new CallItemLongClickListener(this));

		loadCallList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// With a name, the header reads name(number), for example name A and number 123 give
		// "A(123)"; an empty name leaves just the number.
		if (!StringUtils.isEmptyString(selectedRecord.getName())) {
			menu.setHeaderTitle(StringFormatter.format("{0}({1})", selectedRecord.getName(),
					selectedRecord.getNumber()));
		} else {
			menu.setHeaderTitle(selectedRecord.getNumber());
		}
		menu.add(Menu.NONE, 1, 0, "删除");
		menu.add(Menu.NONE, 2, 0, "呼叫号码");
		menu.add(Menu.NONE, 3, 0, "短信回复");
		menu.add(Menu.NONE, 4, 0, "保存为联系人");
		menu.add(Menu.NONE, 5, 0, "加入白名单");
		menu.add(Menu.NONE, 6, 0, "加入黑名单");
	}

	@Override
	protected void onResume() {
		super.onResume();
		NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		// The unchecked cast assumes the list holds Integer ids; clearing it afterwards means each
		// id is cancelled only once.
		for (Integer notificationId : (List<Integer>) CallReceiver.notificationIds) {
			notificationManager.cancel(notificationId);
		}
		CallReceiver.notificationIds.clear();

	}

	/**
	 * onCreateContextMenu and onContextItemSelected read it without a null check, so it must be
	 * set before the menu opens.
	 */
	CallListRecord selectedRecord;

	final void loadCallList() {
		// Loads on a background task; passing a null Void array means the task gets no parameters.
		new CallLoadTask(this).execute((Void[]) null);

	}
}
