/*
 * Shows intercepted SMS records and acts on selectedSms through a context menu. onCreate registers
 * a SmsListRefreshListener with MainApp's selected-contacts collection and starts SmsLoadTask.
 * onResume cancels every notification id collected in SmsReceiver and then empties that list. The
 * menu actions can delete the record after confirmation, call or reply to the sender, save the
 * number as a contact, or add it to the white or black list. Another action copies the message
 * back into the system inbox.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.view.TitlePanel;

import com.cmcc.groupcontacts.common.SmsReceiver;
import com.cmcc.groupcontacts.firewall.activity.controller.PlainWindowHelper;
import com.cmcc.groupcontacts.firewall.dao.BlacklistDao;
import com.cmcc.groupcontacts.firewall.dao.ContactRecordDao;
import com.cmcc.groupcontacts.firewall.model.CallRecord;
import com.cmcc.groupcontacts.firewall.model.SmsRecord;
import com.cmcc.groupcontacts.util.IntentUtils;
import com.cmcc.groupcontacts.util.StringFormatter;
import com.cmcc.groupcontacts.util.StringUtils;

import java.util.List;

/**
 * 短信拦截历史显示
 * 
 */
public class SmsListActivity extends BaseListActivity {
	ContactRecordDao smsDao;
	/**
	 * The record the context menu acts on. It must be non-null before the menu opens, since the
	 * header reads its name and number.
	 */
	SmsRecord selectedSms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_list_activity);

		TitlePanel title = (TitlePanel) findViewById(R.id.title_panel);
		title.setActivity(this);

		MainApp.getSelectedContacts().add(new SmsListRefreshListener(this));

		registerForContextMenu(getListView());
		showEmptyMessage("");
		getListView().setOnItemLongClickListener(new SmsItemLongClickListener(this));

		loadSms();
	}

	/**
	 * Copies the SMS sender into a CallRecord, the type BlacklistDao.saveCallRecord takes. isBlack true
	 * targets the black list, false the white list. A negative result counts as failure.
	 */
	private void addToFilterList(boolean isBlack) {
		// Only the number and name are copied; the message body and date are not passed to the
		// filter list.
		CallRecord call = new CallRecord();
		call.setNumber(selectedSms.getNumber());
		call.setName(selectedSms.getName());

		Toast toast;
		if (new BlacklistDao().saveCallRecord(call, isBlack) >= 0)
			toast = Toast.makeText(this, R.string.insert_ok, Toast.LENGTH_SHORT);
		else
			toast = Toast.makeText(this, R.string.insert_fail, Toast.LENGTH_SHORT);
		toast.show();
	}

	final void loadSms() {
		new SmsLoadTask(this).execute((Object[]) null);
	}

	@Override
	public final void initView() {
		controller = new PlainWindowHelper(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The cast treats notificationIds as a list of Integer ids. Clearing it after the loop
		// means the next resume does not cancel the same ids again.
		for (Integer notificationId : (List<Integer>) SmsReceiver.notificationIds) {
			notificationManager.cancel(notificationId);
		}
		SmsReceiver.notificationIds.clear();
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// 上下文菜单
	// ////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// With a name, the header is filled as name(number) through StringFormatter's {0} and {1}
		// slots. Without one, the header shows just the number.
		if (!StringUtils.isEmptyString(selectedSms.getName())) {
			menu.setHeaderTitle(StringFormatter.format("{0}({1})", selectedSms.getName(),
					selectedSms.getNumber()));
		} else {
			menu.setHeaderTitle(selectedSms.getNumber());
		}
		menu.add(0, 1, 0, "删除");
		menu.add(0, 2, 0, "呼叫号码");
		menu.add(0, 3, 0, "短信回复");
		menu.add(0, 4, 0, "保存为联系人");
		menu.add(0, 5, 0, "加入白名单");
		menu.add(0, 6, 0, "加入黑名单");
		menu.add(0, 7, 0, "恢复到系统信息");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The record is deleted in SmsDeleteConfirmListener. The cancel button passes null, so
			// it only closes the dialog.
			builder.setTitle(R.string.hint).setMessage("确定要删除这条信息拦截记录吗？").setPositiveButton(R.string.ok,
					new SmsDeleteConfirmListener(this)).setNegativeButton(R.string.cancel, null)
					.show();
			break;
		case 2:
			IntentUtils.callNumber(this, selectedSms.getNumber());
			break;
		case 3:
			// Opens a reply to the sender with an empty message body.
			IntentUtils.sendSms(this, selectedSms.getNumber(), "");
			break;
		case 4:
			IntentUtils.insertContact(this, selectedSms.getNumber());
			break;
		case 5:
			addToFilterList(false);
			break;
		case 6:
			addToFilterList(true);
			break;
		case 7:
			// Restore writes the sender, body and date to the system inbox provider. The
			// intercepted record is deleted and the list reloaded only if that insert returns a
			// row URI, so a failed insert keeps the record.
			ContentValues values = new ContentValues();
			values.put("address", selectedSms.getNumber());
			values.put("body", selectedSms.getBody());
			values.put("date", selectedSms.getDate());
			if (getContentResolver().insert(Uri.parse("content://sms/inbox"), values) == null) {
				Toast.makeText(this, R.string.insert_fail, Toast.LENGTH_SHORT).show();
				break;
			}
			smsDao.deleteById(selectedSms.getId());
			loadSms();
			break;
		}

		return super.onContextItemSelected(item);
	}
}
