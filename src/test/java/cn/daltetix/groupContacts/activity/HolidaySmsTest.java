package cn.daltetix.groupContacts.activity;

import static cn.daltetix.groupContacts.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.more.SmsSendActivity;
import cn.daltetix.groupContacts.model.HolidayItem;
import cn.daltetix.groupContacts.network.ContactApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Holiday SMS from the group SMS screen: categories, then messages, from the stand-in server. */
public class HolidaySmsTest extends AppHarness {
	StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0);
		ContactApi.holidayUrl = server.holidayUrl();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static String titles(ListView list) throws Exception {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			b.append(((HolidayItem) list.getAdapter().getItem(i)).getContent()).append('|');
		return b.toString();
	}

	/** Waits for the load thread: the list's progress dialog is dismissed on the UI thread. */
	static void waitForLoad(android.app.ProgressDialog progress) throws Exception {
		for (int i = 0; i < 200; i++) {
			idle();
			if (!progress.isShowing())
				return;
			Thread.sleep(50);
		}
	}

	@Test
	public void chosenMessageFillsTheGroupSmsScreen() throws Exception {
		SmsSendActivity send = Robolectric.buildActivity(SmsSendActivity.class).setup().get();
		send.findViewById(R.id.right_button_layout).performClick();
		ActivityController<HolidayTypeListActivity> types = Robolectric.buildActivity(HolidayTypeListActivity.class,
				shadowOf(send).getNextStartedActivity()).setup();
		HolidayTypeListActivity typeScreen = types.get();
		waitForLoad(typeScreen.progressDialog);
		ListView typeList = typeScreen.findViewById(R.id.holiday_type_listview);
		assertEquals("春节|中秋节|元旦|", titles(typeList));
		// refresh and a return to the screen reload without duplicating
		typeScreen.findViewById(R.id.right_button_layout).performClick();
		waitForLoad(typeScreen.progressDialog);
		// a resume reloads without the dialog, so wait for that load itself
		java.util.concurrent.CountDownLatch reloaded = new java.util.concurrent.CountDownLatch(1);
		Runnable load = typeScreen.loader;
		typeScreen.loader = () -> { load.run(); reloaded.countDown(); };
		types.pause().resume();
		reloaded.await(10, java.util.concurrent.TimeUnit.SECONDS);
		idle();
		assertEquals("春节|中秋节|元旦|", titles(typeList));

		click(typeList, 1);
		HolidaySmsListActivity smsScreen = Robolectric.buildActivity(HolidaySmsListActivity.class,
				shadowOf(typeScreen).getNextStartedActivity()).setup().get();
		waitForLoad(smsScreen.progressDialog);
		ListView smsList = smsScreen.findViewById(R.id.holiday_sms_listview);
		assertEquals("中秋节", smsScreen.<android.widget.TextView>findViewById(R.id.title_text).getText().toString());
		assertEquals(3, smsList.getAdapter().getCount());
		smsScreen.findViewById(R.id.right_button_layout).performClick();
		waitForLoad(smsScreen.progressDialog);
		assertEquals(3, smsList.getAdapter().getCount());

		click(smsList, 1);
		Intent back = shadowOf(smsScreen).getNextStartedActivity();
		SmsSendActivity filled = Robolectric.buildActivity(SmsSendActivity.class, back).setup().get();
		assertEquals("但愿人长久，千里共婵娟。中秋佳节，祝福送给您！",
				filled.<EditText>findViewById(R.id.sms_content).getText().toString());
	}

	@Test
	public void networkErrorGivesItsMessageOnBothLists() throws Exception {
		server.stop();
		HolidayTypeListActivity typeScreen = Robolectric.buildActivity(HolidayTypeListActivity.class,
				new Intent().putExtra("targetActivity", "SmsSendActivity")).setup().get();
		waitForLoad(typeScreen.progressDialog);
		assertEquals("获取数据失败，请检查网络连接", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		HolidaySmsListActivity smsScreen = Robolectric.buildActivity(HolidaySmsListActivity.class,
				new Intent().putExtra("holidayType", "春节").putExtra("classId", "1")).setup().get();
		waitForLoad(smsScreen.progressDialog);
		assertFalse(smsScreen.progressDialog.isShowing());
		assertEquals("获取数据失败，请检查网络连接", ShadowToast.getTextOfLatestToast());
	}
}
