package cn.daltetix.groupContacts.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.account.AccountGroup;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.data.SmsAutoReplyDao;
import cn.daltetix.groupContacts.mms.activity.MmsSmsListActivity;
import cn.daltetix.groupContacts.activity.more.account.AccountActivity;
import java.lang.reflect.Field;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** SMS as the radio delivers them (SMS_RECEIVED with GSM PDUs): the auto-reply and the server's DEL_USER command. */
public class IncomingSmsTest extends AppHarness {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	private Notification notification(int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	private static String dateText(String prefix, Calendar c) {
		return prefix + c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
	}

	/** The window as SmsAutoReplyActivity saves it, from 8:00 of one day to 18:00 of another. */
	private void window(Calendar from, Calendar to) throws Exception {
		app.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("system.config.sms_reply_enable", true)
				.putString("system.config.sms_reply_date_start", dateText("从：", from))
				.putString("system.config.sms_reply_date_end", dateText("至：", to))
				.putString("system.config.sms_reply_time_start", "8:00")
				.putString("system.config.sms_reply_time_end", "18:00")
				.putString("system.config.sms_reply_content", "我在开会，稍后回复。").commit();
		noReplyDelay();
	}

	@Test
	public void insideTheWindowAnIncomingSmsIsRepliedOncePerNumberLoggedAndNotified() throws Exception {
		Device.addContact("张三", "13800000005");
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DAY_OF_MONTH, -1);
		Calendar to = Calendar.getInstance();
		to.add(Calendar.DAY_OF_MONTH, 1);
		window(from, to);

		Device.receiveSms("+8613800000005", "明天的会议几点开始？");
		for (int i = 0; i < 100 && Device.sentSms().isEmpty(); i++)
			Thread.sleep(50);
		assertEquals(1, Device.sentSms().size());
		assertEquals("+8613800000005", Device.sentSms().get(0).to);
		assertEquals("我在开会，稍后回复。", Device.sentSms().get(0).text);
		assertEquals(1, Device.count(Uri.parse("content://sms/inbox"), "body=?", "明天的会议几点开始？"));
		Notification n = notification(0);
		assertEquals("张三[已经自动回复]", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(MmsSmsListActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		assertTrue(SmsAutoReplyDao.isReplied("+8613800000005"));
		Device.receiveSms("+8613800000005", "收到请回复");
		Thread.sleep(300);
		assertEquals(1, Device.sentSms().size());
	}

	@Test
	public void outsideTheWindowOrFromAServiceNumberNothingIsReplied() throws Exception {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -2);
		window(day, day);
		Device.receiveSms("13800000005", "在吗");
		day = Calendar.getInstance();
		Calendar to = Calendar.getInstance();
		to.add(Calendar.DAY_OF_MONTH, 1);
		day.add(Calendar.DAY_OF_MONTH, -1);
		window(day, to);
		Device.receiveSms("10086", "您的话费余额为10元");
		Thread.sleep(300);
		assertTrue(Device.sentSms().isEmpty());
		assertNull(notification(0));
	}

	/** The reply leaves 30 s after the SMS; the test gives the receiver the system created no delay. */
	private void noReplyDelay() throws Exception {
		Field delay = SmsAutoReplyReceiver.class.getDeclaredField("delayMillis");
		delay.setAccessible(true);
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
			if (w.getBroadcastReceiver() instanceof SmsAutoReplyReceiver)
				delay.set(w.getBroadcastReceiver(), 0);
	}

	@Test
	public void delUserFromTheServerWipesTheDirectoryAndAccountsOnlyFromItsNumbers() throws Exception {
		AccountGroup group = new AccountGroup();
		group.parseXml("<root><account><phone>13800000001</phone><imsi>460001234567801</imsi></account></root>");
		ContactDao.saveAccount(group);

		Device.receiveSms("13800000009", "#${DEL_USER}$#");
		assertEquals(1, ContactDao.loadAccounts().size());
		assertNull(notification(1));

		Device.receiveSms("1065703100", "#${DEL_USER}$#");
		assertEquals(0, ContactDao.loadAccounts().size());
		Notification n = notification(1);
		assertEquals("收到服务器强制删除命令", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(AccountActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
