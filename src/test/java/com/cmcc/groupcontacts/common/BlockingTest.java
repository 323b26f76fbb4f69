package com.cmcc.groupcontacts.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CallLog;
import android.widget.ListView;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.data.GroupContactsDbHelper;
import com.cmcc.groupcontacts.CmccJobs;
import com.cmcc.groupcontacts.firewall.activity.CallListActivity;
import com.cmcc.groupcontacts.firewall.activity.FirewallTabActivity;
import com.cmcc.groupcontacts.firewall.activity.SmsListActivity;
import com.cmcc.groupcontacts.firewall.dao.BlacklistDao;
import com.cmcc.groupcontacts.firewall.dao.CallLogDao;
import com.cmcc.groupcontacts.firewall.dao.ContactRecordDao;
import com.cmcc.groupcontacts.firewall.dao.KeywordDao;
import com.cmcc.groupcontacts.firewall.model.FilterListRecord;
import com.cmcc.groupcontacts.firewall.model.KeywordRecord;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTabHost;

/** Blocking by CoreService's receivers: calls hung up, messages stored, both listed and notified. */
public class BlockingTest extends CmccJobs {

	private CoreService service;

	@Before
	public void startCoreService() {
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (started.getComponent().getClassName().equals(CoreService.class.getName()))
				service = Robolectric.buildService(CoreService.class, started).create().get();
		}
		assertNotNull("MainApp starts CoreService", service);
		firewall(0);
	}

	@After
	public void stopCoreService() {
		service.onDestroy();
	}

	private static void firewall(int mode) {
		MainApp.getPreferences().edit().putBoolean("IsFirewallOpened", true).putInt("FirewallMode", mode).commit();
	}

	/** A message arrives; true when the app kept it from the phone's messaging app. */
	static boolean smsBlocked(String from, String body) {
		int before = Device.count(Uri.parse("content://sms/inbox"), null);
		Device.receiveSms(from, body);
		return Device.count(Uri.parse("content://sms/inbox"), null) == before;
	}

	private static void rule(String number, int type) {
		FilterListRecord record = new FilterListRecord();
		record.setNumber(number);
		record.setName(number);
		record.setType(type);
		new BlacklistDao().saveEntry(record);
	}

	private String lastNotification() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(shadowOf(nm).size() - 1);
		return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	private FirewallTabActivity openFromNotification() throws Exception {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		return open(FirewallTabActivity.class, shadowOf(n.contentIntent).getSavedIntent());
	}

	@Test
	public void blockedCallIsHungUpMovedToTheListAndNotified() throws Exception {
		rule("13800000009", 0);
		assertTrue(Device.ring("13800000009"));
		assertEquals("已拦截13800000009的来电", lastNotification());
		// the app moves the logged call from the system log into its list
		waitFor(() -> new CallLogDao().listCallLogs().size() == 1);
		assertEquals(0, Device.count(CallLog.Calls.CONTENT_URI, null));
		// an allowed call rings on and stays in the log; having rung once only, it is reported
		assertFalse(Device.ring("13800000001"));
		assertEquals(1, Device.count(CallLog.Calls.CONTENT_URI, null));
		assertEquals("已拦截13800000001的响一声电话", lastNotification());
		FirewallTabActivity tabs = openFromNotification();
		ShadowTabHost host = shadowOf(tabs.getTabHost());
		assertEquals(1, tabs.getTabHost().getCurrentTab());
		CallListActivity calls = open(CallListActivity.class, shadowOf(host.getCurrentTabSpec()).getContentAsIntent());
		ListView list = calls.getListView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void blockedSmsIsStoredListedAndNotifiedOthersGoThrough() throws Exception {
		rule("13800000009", 0);
		KeywordRecord keyword = new KeywordRecord();
		keyword.setKeywords("发票");
		new KeywordDao().insert(keyword);
		assertTrue(smsBlocked("13800000009", "你好"));
		assertEquals("已拦截13800000009的信息", lastNotification());
		assertFalse(smsBlocked("13800000001", "你好"));
		assertTrue(smsBlocked("13800000002", "代开发票"));
		assertEquals(2, new ContactRecordDao().listRecords().size());
		FirewallTabActivity tabs = openFromNotification();
		ShadowTabHost host = shadowOf(tabs.getTabHost());
		SmsListActivity messages = open(SmsListActivity.class, shadowOf(host.getCurrentTabSpec()).getContentAsIntent());
		ListView list = messages.getListView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		// with the list open, a newly blocked message shows at once
		assertTrue(smsBlocked("13800000009", "再见"));
		waitFor(() -> list.getAdapter().getCount() == 3);
	}

	@Test
	public void modesAndCustomSwitchesDecideWhoIsBlocked() throws Exception {
		Device.addContact("张三", "13800000001");
		ContentValues member = new ContentValues();
		member.put("_id", 1);
		member.put("name", "李四");
		member.put("phone", "13800000002");
		member.put("type", "1");
		new GroupContactsDbHelper().getWritableDatabase().insert("contacts", null, member);
		String local = "13800000001", group = "13800000002", stranger = "13800000003";
		firewall(3);
		assertEquals("false true true", Device.ring(local) + " " + Device.ring(group) + " " + Device.ring(stranger));
		assertEquals("false true true", smsBlocked(local, "a") + " " + smsBlocked(group, "a") + " " + smsBlocked(stranger, "a"));
		firewall(4);
		assertEquals("false false true", Device.ring(local) + " " + Device.ring(group) + " " + Device.ring(stranger));
		assertEquals("false false true", smsBlocked(local, "a") + " " + smsBlocked(group, "a") + " " + smsBlocked(stranger, "a"));
		firewall(6);
		assertEquals("false false false", Device.ring(local) + " " + Device.ring(group) + " " + Device.ring(stranger));
		FirewallPrefs.setBooleanPref("FirewallModeLocalContactsCall", true);
		FirewallPrefs.setBooleanPref("FirewallModeStrangerCall", true);
		FirewallPrefs.setBooleanPref("FirewallModeGroupContactsSms", true);
		assertEquals("true false true", Device.ring(local) + " " + Device.ring(group) + " " + Device.ring(stranger));
		assertEquals("false true false", smsBlocked(local, "a") + " " + smsBlocked(group, "a") + " " + smsBlocked(stranger, "a"));
	}

	@Test
	public void regionAndPrefixRulesBlockPlacedNumbersAndPassOthers() throws Exception {
		rule("北京", 2);
		rule("0755", 3);
		KeywordRecord keyword = new KeywordRecord();
		keyword.setKeywords("发票");
		new KeywordDao().insert(keyword);
		assertTrue(Device.ring("01012345678"));
		assertTrue(Device.ring("075512345678"));
		assertFalse(Device.ring("10086"));
		// a number without a place still meets the keywords
		assertTrue(smsBlocked("10086", "代开发票"));
		assertFalse(smsBlocked("10086", "话费"));
	}
}
