package com.belnetec.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import android.content.ContentValues;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.account.Account;
import cn.daltetix.groupContacts.account.AccountGroup;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.ui.views.PagedGridLayout;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import cn.daltetix.groupContacts.index.ContactIndex;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Cloud backup, its versions and restore, from the "More" grid, against the stand-in server. */
public class ContactBackupTest extends AppHarness {
	/** SIM of 13800000001 in the stand-in server's data.xml. */
	static final String IMSI = "460001234567801";

	StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start(0);
		ContactApi.baseUrl = server.baseUrl();
		ContactApi.serviceUrl = server.serviceUrl();
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(tm).setSubscriberId(IMSI);
		shadowOf(tm).setDeviceId("860000000000001");
		// A later run: the SIM's account was registered and stored.
		AccountGroup group = ContactApi.getInstance().register("", "");
		((Account) group.getAccounts().get(0)).setImsi(IMSI);
		assertTrue(ContactDao.saveAccount(group));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** More → "通讯录备份". */
	ContactBackupActivity openBackup() throws Exception {
		MainMoreFunctionActivity more = MoreScreenTest.openMore(IMSI, server.baseUrl());
		PagedGridLayout grid = (PagedGridLayout) more.viewFlipper.getChildAt(0);
		return (ContactBackupActivity) MoreScreenTest.tap(grid.getChildAt(2));
	}

	static AlertDialog waitForAlert(String message) throws InterruptedException {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(message));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The text the sync dialog of the backup and restore tasks ends on. */
	static String waitForSyncResult(String part) throws InterruptedException {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ContactSyncDialog
				&& ((ContactSyncDialog) ShadowDialog.getLatestDialog()).getTextView().getText().toString().contains(part));
		return ((ContactSyncDialog) ShadowDialog.getLatestDialog()).getTextView().getText().toString();
	}

	void putBackups(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			ContactApi.getInstance().backupContacts(new byte[] { 1 }, (1700000000000L + i * 86400000L) + "_" + (i + 1) + "_x.contactsbak");
		}
	}

	@Test
	public void emptyPhoneBookSaysSo() throws Exception {
		ContactBackupActivity backup = openBackup();
		backup.findViewById(R.id.contacts_backup).performClick();
		waitForAlert("本机通信录联系人为空，无需备份。");
		assertEquals(0, server.recorded("/backup").size());
	}

	@Test
	public void fiveVersionsOnTheServerLeadToVersionManagement() throws Exception {
		putBackups(5);
		ContactBackupActivity backup = openBackup();
		backup.findViewById(R.id.contacts_backup).performClick();
		AlertDialog warning = waitForAlert("云端备份版本已经达到5份");
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(backup).getNextStartedActivityForResult().intent;
		assertEquals(BackupVersionManageActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void versionsListNewestFirstAndDeleteOne() throws Exception {
		putBackups(3);
		ContactBackupActivity backup = openBackup();
		backup.findViewById(R.id.backup_version).performClick();
		Intent intent = shadowOf(backup).getNextStartedActivityForResult().intent;
		BackupVersionManageActivity versions = Robolectric.buildActivity(BackupVersionManageActivity.class, intent).setup().get();
		ListView list = (ListView) versions.findViewById(R.id.version_list);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("1700172800000_3_x.contactsbak", list.getAdapter().getItem(0));
		assertEquals("1700000000000_1_x.contactsbak", list.getAdapter().getItem(2));

		// The delete button of the newest row asks first, then deletes it on the server.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		list.getChildAt(0).findViewById(R.id.backup_remove).performClick();
		AlertDialog confirm = waitForAlert("备份的3位联系人吗");
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("1700086400000_2_x.contactsbak", list.getAdapter().getItem(0));
		assertEquals(2, ContactApi.getInstance().getFileList("contactsbak").length);
	}

	@Test
	public void noVersionsIsAnEmptyListNotANetworkError() throws Exception {
		ContactBackupActivity backup = openBackup();
		backup.findViewById(R.id.backup_version).performClick();
		Intent intent = shadowOf(backup).getNextStartedActivityForResult().intent;
		ShadowToast.reset();
		BackupVersionManageActivity versions = Robolectric.buildActivity(BackupVersionManageActivity.class, intent).setup().get();
		waitFor(() -> versions.loadingDialog.dialog == null);
		assertEquals(0, ((ListView) versions.findViewById(R.id.version_list)).getAdapter().getCount());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/** A photo of size x size pixels for the contact. */
	static void addPhoto(long contactId, int size) {
		Bitmap photo = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF3366CC);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, Device.column(RawContacts.CONTENT_URI, RawContacts._ID,
				RawContacts.CONTACT_ID + "=?", String.valueOf(contactId)).get(0));
		values.put(Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
		values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, png.toByteArray());
		RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, values);
	}

	/** A data row of the contact's raw contact, as the phone's contacts app writes it. */
	static void addData(long contactId, String mime, String... columnsAndValues) {
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, Device.column(RawContacts.CONTENT_URI, RawContacts._ID,
				RawContacts.CONTACT_ID + "=?", String.valueOf(contactId)).get(0));
		values.put(Data.MIMETYPE, mime);
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			values.put(columnsAndValues[i], columnsAndValues[i + 1]);
		}
		RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, values);
	}

	static List<String> dataOf(String name, String mime, String column) {
		return Device.column(Data.CONTENT_URI, column, Data.DISPLAY_NAME + "=? AND " + Data.MIMETYPE + "=?", name, mime);
	}

	@Test
	public void backupThenRestoreBringsBackTheDeletedContact() throws Exception {
		long zhang = Device.addContact("张三", "13900000001");
		addData(zhang, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "zhang@example.cn", Email.TYPE, "2");
		addData(zhang, Website.CONTENT_ITEM_TYPE, Website.URL, "http://zhang.example.cn", Website.TYPE, "7");
		addData(zhang, Im.CONTENT_ITEM_TYPE, Im.DATA, "10001", Im.PROTOCOL, String.valueOf(Im.PROTOCOL_QQ));
		Device.addGroup("同事", zhang);
		Device.addContact("李四", "13900000002");

		ContactBackupActivity backup = openBackup();
		backup.findViewById(R.id.contacts_backup).performClick();
		waitForAlert("本机通信录2位联系人即将备份云端，是否继续？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("成功备份2条联系人数据到云端", waitForSyncResult("成功"));
		String[] versions = ContactApi.getInstance().getFileList("contactsbak");
		assertEquals(1, versions.length);
		assertTrue(versions[0].matches("\\d+_2_.*\\.contactsbak"));

		// 张三 is deleted from the phone, then the backup is restored.
		RuntimeEnvironment.getApplication().getContentResolver().delete(
				ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, zhang), null, null);
		backup.findViewById(R.id.contacts_restore).performClick();
		ShadowActivity.IntentForResult request = shadowOf(backup).getNextStartedActivityForResult();
		BackupVersionSelectActivity select = Robolectric.buildActivity(BackupVersionSelectActivity.class, request.intent).setup().get();
		ListView list = (ListView) select.findViewById(R.id.version_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		waitForAlert("备份的2位联系人吗").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(select.isFinishing());
		shadowOf(backup).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("恢复成功，云端共有2条联系人,其中1条合并恢复到本机。", waitForSyncResult("恢复成功"));

		assertEquals(1, Device.count(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.DISPLAY_NAME + "=?", "张三"));
		assertEquals(1, Device.count(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.DISPLAY_NAME + "=?", "李四"));
		assertEquals("[13900000001]", dataOf("张三", Phone.CONTENT_ITEM_TYPE, Phone.NUMBER).toString());
		assertEquals("[zhang@example.cn]", dataOf("张三", Email.CONTENT_ITEM_TYPE, Email.ADDRESS).toString());
		assertEquals("[http://zhang.example.cn]", dataOf("张三", Website.CONTENT_ITEM_TYPE, Website.URL).toString());
		assertEquals("[10001]", dataOf("张三", Im.CONTENT_ITEM_TYPE, Im.DATA).toString());
		assertEquals("[" + Im.PROTOCOL_QQ + "]", dataOf("张三", Im.CONTENT_ITEM_TYPE, Im.PROTOCOL).toString());
		String groupId = Device.column(ContactsContract.Groups.CONTENT_URI, ContactsContract.Groups._ID,
				ContactsContract.Groups.TITLE + "=?", "同事").get(0);
		assertEquals("[" + groupId + "]", dataOf("张三", GroupMembership.CONTENT_ITEM_TYPE, GroupMembership.GROUP_ROW_ID).toString());
		assertEquals("[13900000002]", dataOf("李四", Phone.CONTENT_ITEM_TYPE, Phone.NUMBER).toString());
	}

	/** Hands the backup screen the version the selection screen returns. */
	static void restore(ContactBackupActivity backup, String version) {
		backup.findViewById(R.id.contacts_restore).performClick();
		ShadowActivity.IntentForResult request = shadowOf(backup).getNextStartedActivityForResult();
		shadowOf(backup).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("CONTACT_VERSION", version));
	}

	/** Whether the contacts index listens to the phone book's numbers. */
	static boolean indexListens() throws Exception {
		Field field = ContactIndex.class.getDeclaredField("observer");
		field.setAccessible(true);
		Object observer = field.get(ContactIndex.getInstance());
		return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(Phone.CONTENT_URI).contains(observer);
	}

	/** Backs up the phone through the backup screen. */
	static void backUp(ContactBackupActivity backup, int count) throws Exception {
		backup.findViewById(R.id.contacts_backup).performClick();
		waitForAlert("本机通信录" + count + "位联系人").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForSyncResult("成功备份");
	}

	@Test
	public void restoreOntoTheUnchangedPhoneMergesNothing() throws Exception {
		long zhang = Device.addContact("张三", "13900000001");
		addPhoto(zhang, 4);
		Device.addContact("李四", "13900000002");
		ContactBackupActivity backup = openBackup();
		backUp(backup, 2);

		restore(backup, ContactApi.getInstance().getFileList("contactsbak")[0]);
		assertEquals("恢复成功，云端共有2条联系人,其中0条合并恢复到本机。", waitForSyncResult("恢复成功"));
		assertEquals(2, Device.count(ContactsContract.Contacts.CONTENT_URI, null));
	}

	@Test
	public void restoreOfAVersionGoneFromTheServerSaysNotFound() throws Exception {
		ContactBackupActivity backup = openBackup();
		restore(backup, "1700000000000_3_gone.contactsbak");
		waitForSyncResult("未找到备份信息");
		waitFor(() -> ((ContactSyncDialog) ShadowDialog.getLatestDialog()).getProgressBar().getVisibility() == View.GONE);
		assertEquals("未找到备份信息", ((ContactSyncDialog) ShadowDialog.getLatestDialog()).getTextView().getText().toString());
		// The contacts index listens to the phone book again.
		assertTrue(indexListens());
	}

	@Test
	public void cancelStopsTheRestore() throws Exception {
		Device.addContact("张三", "13900000001");
		Device.addContact("李四", "13900000002");
		ContactBackupActivity backup = openBackup();
		backUp(backup, 2);
		RuntimeEnvironment.getApplication().getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, null, null);

		restore(backup, ContactApi.getInstance().getFileList("contactsbak")[0]);
		ContactSyncDialog progress = (ContactSyncDialog) ShadowDialog.getLatestDialog();
		assertEquals(backup.getString(R.string.button_cancel), progress.getButton().getText().toString());
		progress.getButton().performClick();
		assertEquals("恢复过程被取消，已经恢复0条联系人数据", waitForSyncResult("取消"));
		waitFor(() -> progress.getProgressBar().getVisibility() == View.GONE);
		assertEquals(0, Device.count(ContactsContract.Contacts.CONTENT_URI, null));
		assertTrue(indexListens());
	}

	@Test
	public void withoutNetworkBackupAndRestoreSaySo() throws Exception {
		ContactBackupActivity backup = openBackup();
		ConnectivityManager cm = backup.getSystemService(ConnectivityManager.class);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		backup.findViewById(R.id.contacts_backup).performClick();
		assertEquals("请打开网络连接", ShadowToast.getTextOfLatestToast());
		restore(backup, "1700000000000_3_x.contactsbak");
		assertEquals("请打开网络连接", waitForSyncResult("网络"));
		assertEquals(0, server.recorded("/getFileList").size() + server.recorded("/restore").size());
	}
}
