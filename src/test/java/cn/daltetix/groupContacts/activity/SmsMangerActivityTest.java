package cn.daltetix.groupContacts.activity;

import static cn.daltetix.groupContacts.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.AppStart;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The SMS manager (startup screen 1): conversations with names, a thread, send, forward, copy, delete. */
public class SmsMangerActivityTest extends AppHarness {

	static String row(ListView list, int position, int id) {
		shadowOf(list).populateItems();
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	@Test
	public void conversationsThenThreadSendForwardCopyDelete() throws Exception {
		Device.addContact("张三", "13911112222");
		long now = System.currentTimeMillis();
		Device.addSms("13911112222", "你好", 1, now - 60000);
		Device.addSms("13911112222", "收到", 2, now - 30000);
		Device.addSms("10086", "话费余额", 1, now - 90000);
		RuntimeEnvironment.getApplication().getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("cn.daltetix.system.config.license", true).putInt("system.config.startup_form", 1).commit();
		SmsMangerActivity screen = (SmsMangerActivity) new AppStart().launch(null, null);
		assertEquals(2, screen.listView.getAdapter().getCount());
		assertEquals("张三", row(screen.listView, 0, R.id.contact_name));
		assertEquals("收到", row(screen.listView, 0, R.id.sm_content));
		assertEquals("[2]", row(screen.listView, 0, R.id.sms_count));
		assertEquals("10086", row(screen.listView, 1, R.id.contact_name));

		click(screen.listView, 0);
		UserSessionActivity thread = Robolectric.buildActivity(UserSessionActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("张三", thread.<TextView>findViewById(R.id.title_text).getText().toString());
		assertEquals(2, thread.listView.getAdapter().getCount());

		View send = thread.findViewById(R.id.send_button);
		thread.contentEdit.setText("   ");
		send.performClick();
		assertEquals("请输入短信内容。", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Device.sentSms().size());
		thread.contentEdit.setText("晚上见");
		send.performClick();
		assertEquals("短信已提交发送。", ShadowToast.getTextOfLatestToast());
		assertEquals("13911112222", Device.sentSms().get(0).to);
		assertEquals("晚上见", Device.sentSms().get(0).text);
		assertEquals(1, Device.count(Uri.parse("content://sms/sent"), "body=?", "晚上见"));

		// long-press the first message: forward, copy, delete
		for (int which = 0; which < 3; which++) {
			shadowOf(thread.listView).populateItems();
			thread.listView.getOnItemLongClickListener().onItemLongClick(thread.listView, thread.listView.getChildAt(0), 0, 0);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
			idle();
		}
		Intent forward = shadowOf(thread).getNextStartedActivity();
		assertEquals("你好", forward.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("你好", ((ClipboardManager) thread.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals(0, Device.count(Uri.parse("content://sms"), "body=?", "你好"));
	}
}
