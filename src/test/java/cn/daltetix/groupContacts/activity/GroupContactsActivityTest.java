package cn.daltetix.groupContacts.activity;

import static cn.daltetix.groupContacts.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.AppStart;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.account.Account;
import cn.daltetix.groupContacts.account.AccountGroup;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.index.GroupIndex;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.network.ContactApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Recorded;
import standin.server.StandInServer;

/**
 * The group directory from the app's start: a company registered and downloaded from the stand-in server
 * through ContactApi/ContactDao as the download screen does, then the folders, search, context menu and details.
 */
public class GroupContactsActivityTest extends AppHarness {
	static final String IMSI = "460001234567801";
	StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Registers by the SIM as the register screen does. */
	static void register(StandInServer server) throws Exception {
		ContactApi.baseUrl = server.baseUrl();
		ContactApi.serviceUrl = server.serviceUrl();
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSubscriberId(IMSI);
		AccountGroup group = ContactApi.getInstance().register("", "");
		for (Object a : group.getAccounts())
			((Account) a).setImsi(IMSI);
		ContactDao.saveAccount(group);
	}

	/** Registers, then downloads both companies as the download screen does. */
	public static void download(StandInServer server) throws Exception {
		register(server);
		ContactDao.saveTree(ContactApi.getInstance().downloadContacts(null, "C001", "all_contacts", ""));
		ContactDao.saveTree(ContactApi.getInstance().downloadContacts(null, "C002", "all_contacts", ""));
		GroupIndex.getInstance().reload();
	}

	static Activity launchDirectory(StandInServer server, String imsi) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("cn.daltetix.system.config.license", true).putInt("system.config.startup_form", 3).commit();
		return new AppStart().launch(imsi, server.baseUrl());
	}

	@Test
	public void browseFoldersSearchAndSwitchCompany() throws Exception {
		download(server);
		GroupContactsActivity screen = (GroupContactsActivity) launchDirectory(server, IMSI);
		ListView list = screen.contactsList;
		assertEquals("达特科技有限公司", screen.titlePanel.getTitle());
		assertEquals("总经理办公室|研发中心|市场部|联系我的客户经理|", texts(list.getAdapter()));
		click(list, 1);
		assertEquals("研发中心", screen.titlePanel.getTitle());
		assertEquals("软件部|测试部|", texts(list.getAdapter()));
		click(list, 0);
		assertEquals("张伟|刘洋|", texts(list.getAdapter()));
		screen.onBackPressed();
		assertEquals("软件部|测试部|", texts(list.getAdapter()));

		// contacts under the current folder, by pinyin initials, name and number
		screen.searchInput.setText("lxy");
		assertEquals("", waitForList(list, ""));
		screen.searchInput.setText("chenj");
		assertEquals("陈静|", waitForList(list, "陈静|"));
		screen.searchInput.setText("13800000004");
		assertEquals("刘洋|", waitForList(list, "刘洋|"));
		click(list, 0);
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(GroupContactDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("刘洋", ((ContactInfo) details.getBundleExtra("DATA").getSerializable("CONTACT")).getName());
		screen.onBackPressed();
		assertEquals("", screen.searchInput.getText().toString());
		assertEquals("软件部|测试部|", texts(list.getAdapter()));

		// departments by name
		screen.searchDeptBox.setChecked(true);
		screen.searchInput.setText("华东");
		assertEquals("华东区|", waitForList(list, "华东区|"));
		screen.searchInput.setText("");
		screen.searchDeptBox.setChecked(false);
		screen.onBackPressed();
		assertEquals("达特科技有限公司", screen.titlePanel.getTitle());

		// the title chooses the company
		screen.findViewById(R.id.title_text_layout).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(1);
		idle();
		assertEquals("蓝海贸易有限公司", screen.titlePanel.getTitle());
		assertEquals("综合部|销售部|联系我的客户经理|", texts(list.getAdapter()));
	}
	@Test
	public void contextMenuActsOnTheRowShownAlsoInSearchResults() throws Exception {
		download(server);
		GroupContactsActivity screen = (GroupContactsActivity) launchDirectory(server, IMSI);
		ListView list = screen.contactsList;
		click(list, 0);
		assertTrue(longPress(screen, list, 1, R.id.group_contacts_context_menu_call));
		assertEquals("tel:13800000002", shadowOf(screen).getNextStartedActivity().getDataString());

		screen.searchInput.setText("13800000002");
		assertEquals("李秀英|", waitForList(list, "李秀英|"));
		assertTrue(longPress(screen, list, 0, R.id.group_contacts_context_menu_sms));
		assertEquals("13800000002", shadowOf(screen).getNextStartedActivity().getStringExtra("address"));
		assertTrue(longPress(screen, list, 0, R.id.group_contacts_context_menu_share_url));
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals("13800000002", share.getStringExtra("address"));
		assertTrue(share.getStringExtra("sms_body").endsWith(screen.getString(R.string.share_download_url)));
		assertTrue(longPress(screen, list, 0, R.id.group_contacts_context_menu_details));
		assertEquals("李秀英", ((ContactInfo) shadowOf(screen).getNextStartedActivity().getBundleExtra("DATA").getSerializable("CONTACT")).getName());

		// department results carry no contact menu
		screen.searchDeptBox.setChecked(true);
		screen.searchInput.setText("市场");
		assertEquals("市场部|", waitForList(list, "市场部|"));
		assertFalse(longPress(screen, list, 0, R.id.group_contacts_context_menu_call));
	}

	@Test
	public void detailsCallsAndReportsAnError() throws Exception {
		download(server);
		GroupContactsActivity directory = (GroupContactsActivity) launchDirectory(server, IMSI);
		click(directory.contactsList, 0);
		click(directory.contactsList, 0);
		GroupContactDetailsActivity details = Robolectric.buildActivity(GroupContactDetailsActivity.class,
				shadowOf(directory).getNextStartedActivity()).setup().get();
		assertEquals("王建国", details.<TextView>findViewById(R.id.title_text).getText().toString());
		assertEquals("总经理", details.<TextView>findViewById(R.id.company_position).getText().toString());
		ListView rows = details.detailsListView;
		String[] expected = { "tel:13800000001", "tel:6001", "tel:02368001001", "mailto:wangjg@datetech.example" };
		for (int i = 0; i < expected.length; i++) {
			click(rows, i);
			assertEquals(expected[i], shadowOf(details).getNextStartedActivity().getDataString());
		}
		rows.getChildAt(0).findViewById(R.id.operator_sms_layout).performClick();
		assertEquals("13800000001", shadowOf(details).getNextStartedActivity().getStringExtra("address"));
		click(rows, 4);
		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("13800000001"));

		// the error report: the 纠错 row opens the dialog, OK sends it
		click(rows, 5);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		details.errorInput.setText("  电话已换  ");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("提交纠错信息成功！", waitForToast());
		Recorded report = server.recorded("/reportError").get(0);
		assertEquals("电话已换", report.param("error_desc"));
		assertEquals("U1001", report.param("contact_code"));
		assertEquals("C001", report.param("company_code"));

		// a refused session: the failure toast
		server.forgetSessions();
		details.findViewById(R.id.contact_error).performClick();
		details.errorInput.setText("职位不对");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("提交纠错信息失败！", waitForToast());
	}

	@Test
	public void searchWithoutRegisteredSimKeepsTheScreen() throws Exception {
		GroupContactsActivity screen = (GroupContactsActivity) launchDirectory(server, null);
		screen.searchInput.setText("zw");
		idle();
		screen.searchDeptBox.setChecked(true);
		screen.searchInput.setText("研发");
		idle();
		screen.onBackPressed();
		assertEquals("", screen.searchInput.getText().toString());
	}

	@Test
	public void emptyDirectoryGivesItsHint() throws Exception {
		register(server);
		launchDirectory(server, IMSI);
		assertEquals("请进入“更多功能——通讯录同步”进行集团通讯录下载", ShadowToast.getTextOfLatestToast());
	}

}
