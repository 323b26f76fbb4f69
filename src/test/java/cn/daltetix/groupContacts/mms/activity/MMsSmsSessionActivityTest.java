package cn.daltetix.groupContacts.mms.activity;

import static cn.daltetix.groupContacts.mms.activity.MmsSmsListActivityTest.date;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.AppStart;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.HolidaySmsListActivity;
import cn.daltetix.groupContacts.activity.HolidayTypeListActivity;
import cn.daltetix.groupContacts.network.ContactApi;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** The thread screen: the messages of a thread or a number, and sending into it through SmsManager. */
public class MMsSmsSessionActivityTest extends AppHarness {

	private final AppStart start = new AppStart();

	@Test
	public void dialScreenOpensTheThreadAndSendingGoesThroughSmsManager() throws Exception {
		Device.addCall("13800000001", 1, date(2021, 3, 3), 60);
		Device.addSms("13800000001", "你好", 1, date(2021, 3, 1));
		RuntimeEnvironment.getApplication().getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("cn.daltetix.system.config.license", true).putInt("system.config.startup_form", 4).commit();
		Activity dial = start.launch(null, null);
		ListView calls = (ListView) dial.findViewById(R.id.contacts_list);
		for (int i = 0; i < 200 && calls.getChildCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			calls.measure(0, 0);
			calls.layout(0, 0, 480, 800);
		}
		calls.getChildAt(0).findViewById(R.id.sms_image).performClick();
		MMsSmsSessionActivity thread = (MMsSmsSessionActivity) start.follow(RuntimeEnvironment.getApplication(), dial);
		assertEquals("13800000001|你好", MmsSmsListActivityTest.texts(thread, R.id.session_list, R.id.session_item_body));

		thread.inputEdit.setText("收到，谢谢");
		thread.sendButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<Device.Sms> sent = Device.sentSms();
		assertEquals(1, sent.size());
		assertEquals("13800000001", sent.get(0).to);
		assertEquals("收到，谢谢", sent.get(0).text);
		assertEquals("", thread.inputEdit.getText().toString());
		Uri stored = Uri.parse("content://sms");
		assertEquals("[" + Device.threadOf("13800000001") + "]",
				Device.column(stored, "thread_id", "body=? AND type=4", "收到，谢谢").toString());
		assertEquals("13800000001|你好|收到，谢谢", MmsSmsListActivityTest.texts(thread, R.id.session_list, R.id.session_item_body));
		assertEquals(true, lastTime(thread).endsWith("发送中"));

		sent.get(0).result(Activity.RESULT_OK);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, Device.count(stored, "body=? AND type=2", "收到，谢谢"));
		assertEquals(false, lastTime(thread).endsWith("发送中"));
	}

	@Test
	public void newMessageAsksForNumberAndTextAndReportsAFailedSend() throws Exception {
		MMsSmsSessionActivity compose = open(MMsSmsSessionActivity.createIntent(RuntimeEnvironment.getApplication(), 0));
		compose.inputEdit.setText("在吗");
		compose.sendButton.performClick();
		assertEquals("请输入收件人号码", ShadowToast.getTextOfLatestToast());
		compose.recipientEdit.setText("13700000003");
		compose.inputEdit.setText("  ");
		compose.sendButton.performClick();
		assertEquals("请输入短信内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Device.sentSms().size());

		compose.inputEdit.setText("在吗");
		compose.sendButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("13700000003", Device.sentSms().get(0).to);
		assertEquals("13700000003", compose.titlePanel.getTitle());
		assertEquals(View.GONE, compose.recipientEdit.getVisibility());

		Device.sentSms().get(0).result(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("短信发送失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Device.count(Uri.parse("content://sms/failed"), "address=?", "13700000003"));
		assertEquals(true, lastTime(compose).endsWith("发送失败"));
	}

	@Test
	public void numberFromTheDirectoryOpensItsThreadWithTheGivenText() {
		Device.addContact("张三", "13800000001");
		Device.addSms("13800000001", "你好", 1, date(2021, 3, 1));
		Device.addSms("10086", "话费提醒", 1, date(2021, 1, 1));
		// As the directory's "分享下载地址" builds it; contact details pass the number as a CharSequence.
		MMsSmsSessionActivity thread = open(new Intent(RuntimeEnvironment.getApplication(), MMsSmsSessionActivity.class)
				.putExtra("address", (CharSequence) new StringBuilder("13800000001")).putExtra("sms_body", "下载地址"));
		assertEquals("张三|你好", MmsSmsListActivityTest.texts(thread, R.id.session_list, R.id.session_item_body));
		assertEquals("下载地址", thread.inputEdit.getText().toString());
	}

	@Test
	public void holidaySmsTemplateComesBackIntoTheThread() throws Exception {
		StandInServer server = StandInServer.start(0);
		try {
			ContactApi.holidayUrl = server.holidayUrl();
			MMsSmsSessionActivity compose = open(MMsSmsSessionActivity.createIntent(RuntimeEnvironment.getApplication(), 0));
			compose.recipientEdit.setText("13700000003");
			compose.titlePanel.getRightButtonLayout().performClick();
			HolidayTypeListActivity types = (HolidayTypeListActivity) start.follow(RuntimeEnvironment.getApplication(), compose);
			pick((ListView) types.findViewById(R.id.holiday_type_listview), 1);
			HolidaySmsListActivity messages = (HolidaySmsListActivity) start.follow(RuntimeEnvironment.getApplication(), types);
			pick((ListView) messages.findViewById(R.id.holiday_sms_listview), 0);
			MMsSmsSessionActivity back = (MMsSmsSessionActivity) start.follow(RuntimeEnvironment.getApplication(), messages);
			assertEquals("月圆人团圆，祝您中秋快乐，阖家幸福！", back.inputEdit.getText().toString());
			assertEquals("13700000003", back.titlePanel.getTitle());
			back.sendButton.performClick();
			assertEquals("13700000003", Device.sentSms().get(0).to);
		} finally {
			server.stop();
		}
	}

	private static MMsSmsSessionActivity open(Intent intent) {
		MMsSmsSessionActivity screen = Robolectric.buildActivity(MMsSmsSessionActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** Waits for the holiday list loaded from the server and taps a row. */
	private static void pick(ListView list, int position) throws InterruptedException {
		for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

	private static String lastTime(MMsSmsSessionActivity thread) {
		ListView list = thread.listView;
		return ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.session_item_time)).getText().toString();
	}
}
