package cn.daltetix.groupContacts.activity;

import static cn.daltetix.groupContacts.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.AppStart;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.more.SelectContactsLocalActivity;
import cn.daltetix.groupContacts.index.ContactIndex;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.view.TitlePanel;

import cn.daltetix.ui.wigdet.ThemeDialToolBar;

import com.belnetec.contacts.label.view.ContactLabelListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandInServer;

/** The dial screen (the startup screen by default): keypad search, calls, the recent calls and their filter. */
public class MainDialActivityTest extends AppHarness {
	StandInServer server;
	MainDialActivity dial;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	MainDialActivity launch(String imsi) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("cn.daltetix.system.config.license", true).putInt("system.config.startup_form", 0).commit();
		dial = (MainDialActivity) new AppStart().launch(imsi, server.baseUrl());
		return dial;
	}

	void key(int index, boolean longPress) {
		View key = dial.dialPanel.getChildAt(index);
		if (longPress)
			key.performLongClick();
		else
			key.performClick();
		idle();
	}

	void type(String digits) {
		for (char c : digits.toCharArray())
			key(3 + "123456789*0#".indexOf(c), false);
	}

	/** Taps an item of the row's popup menu (a window of its own). */
	void popup(String item) {
		for (View window : WindowManagerGlobal.getInstance().getWindowViews())
			if (window.isShown() && findText(window, item) != null)
				findText(window, item).performClick();
		idle();
	}

	@Test
	public void keypadSearchesContactsAndTheCallButtonDials() throws Exception {
		GroupContactsActivityTest.download(server);
		Device.addContact("张三", "13911112222");
		long now = System.currentTimeMillis();
		Device.addCall("13911112222", 2, now - 60000, 30);
		Device.addCall("10086", 3, now, 0);
		launch(GroupContactsActivityTest.IMSI);
		assertEquals("10086|13911112222|", waitForList(dial.contactsListView, "10086|13911112222|"));

		type("97");
		assertEquals("吴强|张三|", waitForList(dial.contactsListView, "吴强|张三|"));
		key(2, false);
		assertEquals("9", dial.dialPanel.getDialedNumber());
		key(3 + 10, true);
		key(3 + 9, true);
		key(3 + 11, true);
		assertEquals("9+pw", dial.dialPanel.getDialedNumber());
		key(2, true);
		assertEquals("", dial.dialPanel.getDialedNumber());
		assertEquals("10086|13911112222|", texts(dial.contactsListView.getAdapter()));

		type("13800000003");
		assertEquals("张伟|", waitForList(dial.contactsListView, "张伟|"));
		((ThemeDialToolBar) dial.findViewById(R.id.dial_toolbar)).getCallButton().performClick();
		Intent call = shadowOf(dial).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000003", call.getDataString());
	}

	@Test
	public void typeFilterHoldsForNewCallsAndAfterSearchAndRowMenuActs() throws Exception {
		long contactId = Device.addContact("张三", "13911112222");
		long now = System.currentTimeMillis();
		Device.addCall("10086", 3, now - 3000, 0);
		Device.addCall("13911112222", 1, now - 2000, 30);
		launch(null);
		assertEquals("13911112222|10086|", waitForList(dial.contactsListView, "13911112222|10086|"));
		dial.findViewById(R.id.title_text_layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		idle();
		assertEquals("10086|", texts(dial.contactsListView.getAdapter()));

		// new calls reach the list through the call log observer, still filtered by type
		Device.addCall("10010", 3, now - 1000, 0);
		Device.addCall("13700000000", 2, now, 10);
		assertEquals("10010|10086|", waitForList(dial.contactsListView, "10010|10086|"));
		type("1");
		key(2, false);
		assertEquals("10010|10086|", texts(dial.contactsListView.getAdapter()));

		// an unknown number: 新增 opens the new contact with it
		click(dial.contactsListView, 0);
		popup("新增");
		assertEquals("10010", shadowOf(dial).getNextStartedActivity().getStringExtra("contact_phone"));

		dial.findViewById(R.id.title_text_layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
		assertEquals("13700000000|10010|13911112222|10086|", texts(dial.contactsListView.getAdapter()));
		click(dial.contactsListView, 2);
		popup("详情");
		assertEquals(contactId, shadowOf(dial).getNextStartedActivity().getIntExtra("contact_id", 0));
		click(dial.contactsListView, 2);
		popup("短信");
		assertEquals("13911112222", shadowOf(dial).getNextStartedActivity().getStringExtra("address"));
		click(dial.contactsListView, 2);
		popup("记录");
		assertEquals(1, ((android.widget.ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getAdapter().getCount());
	}

	@Test
	public void contactSavedWithTheEditorIsFoundByTheSearchAndThePicker() throws Exception {
		AppStart start = new AppStart();
		launch(null).findViewById(R.id.main_toolbar_local_contacts).performClick();
		Activity local = start.follow(RuntimeEnvironment.getApplication(), dial);
		((TitlePanel) local.findViewById(R.id.title_panel)).getRightLayout().performClick();
		Activity edit = start.follow(RuntimeEnvironment.getApplication(), local);
		((EditText) edit.findViewById(R.id.contact_name)).setText("孙十");
		ContactLabelListView phones = (ContactLabelListView) edit.findViewById(R.id.phone_list);
		((EditText) phones.getChildAt(0).findViewById(R.id.label_content)).setText("13700000009");
		((TitlePanel) edit.findViewById(R.id.title_panel)).getRightLayout().performClick();

		waitFor(() -> ContactIndex.getInstance().getContacts().size() == 1); // the user's way to the dial tab
		local.findViewById(R.id.main_toolbar_dial).performClick();
		dial = (MainDialActivity) start.follow(RuntimeEnvironment.getApplication(), local);
		type("137000");
		assertEquals("孙十|", waitForList(dial.contactsListView, "孙十|"));
		ListView picker = (ListView) Robolectric.buildActivity(SelectContactsLocalActivity.class).setup().get()
				.findViewById(R.id.local_contacts_list);
		waitFor(() -> picker.getAdapter().getCount() == 1);
		assertEquals("孙十", ((ContactEntry) picker.getAdapter().getItem(0)).getContact().getName());
	}
}
