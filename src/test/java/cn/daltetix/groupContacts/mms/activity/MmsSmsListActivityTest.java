package cn.daltetix.groupContacts.mms.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.AppStart;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.GroupContactDetailsActivity;
import cn.daltetix.groupContacts.activity.GroupContactsActivityTest;
import cn.daltetix.groupContacts.data.GroupContactsDbHelper;
import cn.daltetix.groupContacts.model.ContactInfo;
import com.belnetec.contacts.activity.ContactDetailsActivity;
import com.belnetec.contacts.activity.ContactEditActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.server.StandInServer;

/** The SMS tab: conversations from the SMS store, the thread they open and their menus. */
public class MmsSmsListActivityTest extends AppHarness {

	private final AppStart start = new AppStart();
	private MmsSmsListActivity screen;
	private ListView list;

	@Test
	public void smsTabListsConversationsAndOpensTheThread() throws Exception {
		Device.addContact("张三", "13800000001");
		Device.addSms("13800000001", "你好", 1, date(2021, 3, 1));
		Device.addSms("13800000001", "在吗", 2, date(2021, 3, 2));
		Device.addSms("8613900000002", "明天开会", 1, date(2021, 2, 1));
		Device.addSms("10086", "话费提醒", 1, date(2021, 1, 1));
		// The directory (downloaded earlier) knows 13900000002 (here with the country code); 10086's thread holds a picture.
		new GroupContactsDbHelper().getWritableDatabase().execSQL(
				"INSERT INTO contacts (_id, name, phone, type) VALUES (7, '王建国', '13900000002', '1')");
		ContentValues attachment = new ContentValues();
		attachment.put("has_attachment", 1);
		RuntimeEnvironment.getApplication().getContentResolver().update(Uri.parse("content://mms-sms/conversations?simple=true"),
				attachment, "_id=?", new String[] { String.valueOf(Device.threadOf("10086")) });

		openSmsTab();
		assertEquals("张三 (2) |2021-03-02|在吗|-", row(0));
		assertEquals("王建国|2021-02-01|明天开会|-", row(1));
		assertEquals("10086|2021-01-01|话费提醒|附件", row(2));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity thread = start.follow(RuntimeEnvironment.getApplication(), screen);
		assertEquals(MMsSmsSessionActivity.class, thread.getClass());
		assertEquals("张三|你好|在吗", texts(thread, R.id.session_list, R.id.session_item_body));
	}

	@Test
	public void contextMenuCallsRepliesAndDeletesTheThread() throws Exception {
		Device.addSms("13800000001", "你好", 1, date(2021, 3, 1));
		Device.addSms("13800000001", "再见", 1, date(2021, 3, 2));
		Device.addSms("10086", "话费提醒", 1, date(2021, 1, 1));
		openSmsTab();

		AlertDialog menu = longPress(0);
		assertEquals("[查看会话, 呼叫, 回复, 删除会话]", items(menu));
		shadowOf(menu).clickOnItem(1);
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());

		shadowOf(longPress(0)).clickOnItem(2);
		Intent reply = shadowOf(screen).getNextStartedActivity();
		assertEquals(Device.threadOf("13800000001"), reply.getLongExtra("thread_id", 0));

		shadowOf(longPress(0)).clickOnItem(3);
		waitForRows(1);
		assertEquals(0, Device.count(Uri.parse("content://sms"), "address=?", "13800000001"));
		assertEquals("10086|2021-01-01|话费提醒|-", row(0));
	}

	@Test
	public void photoMenuOffersDetailsForContactsAndAddForUnknownNumbers() throws Exception {
		long contact = Device.addContact("张三", "13800000001");
		Device.addSms("13800000001", "你好", 1, date(2021, 3, 1));
		Device.addSms("13700000003", "我是李四", 1, date(2021, 2, 1));
		Device.addSms("13800000002", "收到", 1, date(2021, 1, 1));
		StandInServer server = StandInServer.start(0);
		try {
			GroupContactsActivityTest.download(server);
		} finally {
			server.stop();
		}
		openSmsTab();

		ViewGroup menu = tapPhoto(0);
		assertEquals("呼叫|短信|记录|详情", texts(menu));
		menu.getChildAt(3).performClick();
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(ContactDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals((int) contact, details.getIntExtra("contact_id", 0));

		menu = tapPhoto(1);
		assertEquals("呼叫|短信|记录|新增", texts(menu));
		menu.getChildAt(3).performClick();
		Intent add = shadowOf(screen).getNextStartedActivity();
		assertEquals(ContactEditActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("13700000003", add.getStringExtra("contact_phone"));

		// a number of the directory: its details there
		menu = tapPhoto(2);
		assertEquals("呼叫|短信|记录|详情", texts(menu));
		menu.getChildAt(3).performClick();
		Intent directory = shadowOf(screen).getNextStartedActivity();
		assertEquals(GroupContactDetailsActivity.class.getName(), directory.getComponent().getClassName());
		assertEquals("李秀英", ((ContactInfo) directory.getBundleExtra("DATA").getSerializable("CONTACT")).getName());

		tapPhoto(1).getChildAt(1).performClick();
		Intent sms = shadowOf(screen).getNextStartedActivity();
		assertEquals(MMsSmsSessionActivity.class.getName(), sms.getComponent().getClassName());
		assertEquals("13700000003", sms.getStringExtra("address"));

		tapPhoto(1).getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("通话记录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void titleButtonWritesANewMessage() throws Exception {
		openSmsTab();
		screen.titlePanel.getRightButtonLayout().performClick();
		MMsSmsSessionActivity compose = (MMsSmsSessionActivity) start.follow(RuntimeEnvironment.getApplication(), screen);
		assertEquals(View.VISIBLE, compose.recipientEdit.getVisibility());
		assertEquals("新信息", compose.titlePanel.getTitle());
	}

	static long date(int year, int month, int day) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, 9, 30);
		return c.getTimeInMillis();
	}

	/** A later run that starts on the dial screen; its toolbar's SMS tab opens the list. */
	private void openSmsTab() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("cn.daltetix.system.config.license", true).putInt("system.config.startup_form", 4).commit();
		Activity dial = start.launch(null, null);
		dial.findViewById(R.id.main_toolbar_sms).performClick();
		screen = (MmsSmsListActivity) start.follow(RuntimeEnvironment.getApplication(), dial);
		list = screen.listView;
		waitForRows(Device.count(Uri.parse("content://mms-sms/conversations?simple=true"), null));
	}

	private void waitForRows(int rows) throws InterruptedException {
		for (int i = 0; i < 200 && list.getChildCount() != rows; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		assertEquals(rows, list.getChildCount());
	}

	/** Name, time, snippet and attachment mark of a row. */
	private String row(int position) {
		MmsSmsListItem item = (MmsSmsListItem) list.getChildAt(position);
		return item.nameView.getText() + "|" + item.timeView.getText() + "|" + item.bodyView.getText() + "|"
				+ (item.attachmentView.getVisibility() == View.VISIBLE ? "附件" : "-");
	}

	private AlertDialog longPress(int position) {
		list.getChildAt(position).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String items(AlertDialog dialog) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < shadowOf(dialog).getAdapter().getCount(); i++) {
			out.append(i == 0 ? "[" : ", ").append(shadowOf(dialog).getAdapter().getItem(i));
		}
		return out.append("]").toString();
	}

	/** The quick menu under a row's photo. */
	private ViewGroup tapPhoto(int position) {
		((MmsSmsListItem) list.getChildAt(position)).photoView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static String texts(ViewGroup group) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++) {
			out.append(i == 0 ? "" : "|").append(((TextView) group.getChildAt(i)).getText());
		}
		return out.toString();
	}

	/** The title, then the text views of each row of a list. */
	static String texts(Activity activity, int listId, int textId) {
		ListView messages = (ListView) activity.findViewById(listId);
		messages.measure(0, 0);
		messages.layout(0, 0, 480, 800);
		StringBuilder out = new StringBuilder(((MMsSmsSessionActivity) activity).titlePanel.getTitle());
		for (int i = 0; i < messages.getChildCount(); i++) {
			out.append("|").append(((TextView) messages.getChildAt(i).findViewById(textId)).getText());
		}
		return out.toString();
	}
}
