package com.cmcc.groupcontacts.firewall;

import static com.cmcc.groupcontacts.firewall.FirewallListsTest.shown;
import static com.cmcc.groupcontacts.firewall.FirewallListsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.GroupContactsActivityTest;
import cn.daltetix.groupContacts.activity.more.SelectContactsGroupActivity;
import cn.daltetix.groupContacts.activity.more.SelectContactsLocalActivity;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.index.ContactIndex;
import com.cmcc.groupcontacts.CmccJobs;
import com.cmcc.groupcontacts.common.FirewallPrefs;
import com.cmcc.groupcontacts.firewall.activity.FilterListActivity;
import com.cmcc.groupcontacts.firewall.activity.FirewallConfigActivity;
import com.cmcc.groupcontacts.firewall.activity.FirewallConfigKeywordsActivity;
import com.cmcc.groupcontacts.firewall.activity.FirewallConfigModeActivity;
import com.cmcc.groupcontacts.firewall.activity.FirewallConfigModeCustomActivity;
import com.cmcc.groupcontacts.firewall.activity.FirewallTabActivity;
import com.cmcc.groupcontacts.firewall.activity.SelectFromCallLogActivity;
import com.cmcc.groupcontacts.firewall.dao.BlacklistDao;
import com.cmcc.groupcontacts.firewall.dao.KeywordDao;
import com.cmcc.groupcontacts.firewall.model.FilterListRecord;
import com.cmcc.groupcontacts.firewall.model.KeywordRecord;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** The firewall's rules: black and white lists, keywords, the switch, the modes and the tone. */
public class FirewallRulesTest extends CmccJobs {

	/** Types text into a view of the latest dialog and presses OK. */
	private static void enter(int id, String text) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((TextView) dialog.findViewById(id)).setText(text);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	private static String rules(int type) {
		StringBuilder b = new StringBuilder();
		for (Object rule : new BlacklistDao().listByType(type))
			b.append(((FilterListRecord) rule).getNumber()).append('|');
		return b.toString();
	}

	private static String keywords() {
		StringBuilder b = new StringBuilder();
		for (Object keyword : new KeywordDao().listKeywords())
			b.append(((KeywordRecord) keyword).getKeywords()).append('|');
		return b.toString();
	}

	private static View withText(View view, String text) {
		if (view instanceof Button && text.contentEquals(((Button) view).getText()))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void blackAndWhiteListRules() throws Exception {
		Device.addCall("13800000005", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis(), 0);
		FirewallTabActivity tabs = fromMore("防火墙", FirewallTabActivity.class);
		FilterListActivity screen = tab(tabs, "FilterList", FilterListActivity.class);
		ListView list = screen.getListView();
		View add = screen.findViewById(R.id.right_button_layout);

		// a long press on "add" before any tap gives the add menu too
		menu(screen, add, "手动添加");
		enter(R.id.edit_number, "");
		assertEquals("号码不允许为空", toast());
		enter(R.id.edit_number, "138-0000");
		assertEquals("号码只能是数字", toast());
		enter(R.id.edit_name, "推销");
		enter(R.id.edit_number, "13800000009");
		assertEquals("添加成功", toast());
		add.performClick();
		menu(screen, add, "按区域添加");
		Spinner provinces = ShadowAlertDialog.getLatestDialog().findViewById(R.id.spinnerArea);
		provinces.setSelection(18);
		press(DialogInterface.BUTTON_POSITIVE);
		menu(screen, add, "按区号添加");
		enter(R.id.edit_area_code, "0755");
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("推销|广东|区号: 0755|", shown(list, R.id.txt_name));

		// a rule edited twice keeps the second edit
		tap(list, 2);
		enter(R.id.edit_area_code, "0756");
		tap(list, 2);
		enter(R.id.edit_area_code, "0757");
		assertEquals("0757|", rules(3));
		assertEquals("广东|", rules(2));
		// an add after an edit adds a rule and leaves the edited one
		menu(screen, add, "按区号添加");
		enter(R.id.edit_area_code, "0758");
		assertEquals("0757|0758|", rules(3));

		menu(screen, add, "从通话记录添加");
		SelectFromCallLogActivity picker = open(SelectFromCallLogActivity.class, next(screen));
		waitFor(() -> picker.getAdapter() != null);
		tap(picker.getListView(), 0);
		picker.findViewById(R.id.btn_ok).performClick();
		waitFor(picker::isFinishing);
		assertEquals("成功添加1个名单", toast());
		assertEquals("13800000009|13800000005|", rules(0));

		// the white list: its own rules, edited and deleted from the long-press menu
		withText(screen.getWindow().getDecorView(), "白名单").performClick();
		waitFor(() -> list.getAdapter() == null);
		add.performClick();
		menu(screen, add, "手动添加");
		enter(R.id.edit_number, "13800000001");
		waitFor(() -> list.getAdapter() != null);
		longPress(screen, list, 0, "编辑");
		enter(R.id.edit_number, "13800000002");
		assertEquals("13800000002|", rules(1));
		longPress(screen, list, 0, "删除");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("删除成功", toast());
		assertEquals("", rules(1));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_empty).getVisibility());
	}

	/** Completes the picker the list started for its result, and hands the result back as the system does. */
	private static void complete(FilterListActivity screen, ShadowActivity.IntentForResult request, Activity picker) {
		picker.findViewById(R.id.complete_button).performClick();
		assertTrue(picker.isFinishing());
		shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Taps the row of the list that shows the text. */
	private static void tapRow(ListView list, String text) {
		View row = findText(rows(list), text);
		while (row.getParent() != list)
			row = (View) row.getParent();
		tap(list, list.getPositionForView(row));
	}

	@Test
	public void blackListFromThePhonesAndTheDirectorysContacts() throws Exception {
		Device.addContact("张三", "13911112222");
		Device.addContact("李四", "13922223333");
		Device.addContact("王五", "13933334444");
		StandInServer server = StandInServer.start(0);
		try {
			GroupContactsActivityTest.download(server);
		} finally {
			server.stop();
		}
		FirewallTabActivity tabs = fromMore("防火墙", FirewallTabActivity.class);
		FilterListActivity screen = tab(tabs, "FilterList", FilterListActivity.class);
		View add = screen.findViewById(R.id.right_button_layout);
		waitFor(() -> ContactIndex.getInstance().getContacts().size() == 3);

		menu(screen, add, "从手机联系人添加");
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		Activity picker = open(SelectContactsLocalActivity.class, request.intent);
		ListView list = picker.findViewById(R.id.local_contacts_list);
		tapRow(list, "李四");
		tapRow(list, "张三");
		complete(screen, request, picker);
		waitFor(() -> "成功添加2个名单".equals(toast()));

		ShadowToast.reset();
		menu(screen, add, "从集团联系人添加");
		request = shadowOf(screen).getNextStartedActivityForResult();
		Activity groupPicker = open(SelectContactsGroupActivity.class, request.intent);
		ListView groups = groupPicker.findViewById(R.id.contacts_list);
		waitFor(() -> groups.getAdapter().getCount() > 0);
		tapRow(groups, "达特科技有限公司");
		tapRow(groups, "总经理办公室");
		((CheckBox) groupPicker.findViewById(R.id.contacts_check_all)).setChecked(true);
		complete(screen, request, groupPicker);
		waitFor(() -> "成功添加2个名单".equals(toast()));
		waitFor(() -> "李四|张三|王建国|李秀英|".equals(shown(screen.getListView(), R.id.txt_name)));
	}

	@Test
	public void keywordsRefuseDuplicatesAndKeepEdits() throws Exception {
		FirewallTabActivity tabs = fromMore("防火墙", FirewallTabActivity.class);
		FirewallConfigActivity config = open(FirewallConfigActivity.class,
				shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("Config")).getContentAsIntent());
		config.findViewById(R.id.txt_firewall_keywords).performClick();
		FirewallConfigKeywordsActivity screen = open(FirewallConfigKeywordsActivity.class, next(config));
		ListView list = screen.getListView();
		View add = screen.findViewById(R.id.right_button_layout);
		add.performClick();
		enter(R.id.edit_keywords, "");
		assertEquals("关键字不允许为空", toast());
		enter(R.id.edit_keywords, "发票");
		assertEquals("添加成功", toast());
		waitFor(() -> list.getAdapter() != null);
		add.performClick();
		enter(R.id.edit_keywords, "发票");
		assertEquals("此关键字已经存在", toast());
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		press(DialogInterface.BUTTON_NEGATIVE);

		tap(list, 0);
		enter(R.id.edit_keywords, "代开发票");
		tap(list, 0);
		enter(R.id.edit_keywords, "代开");
		assertEquals("代开|", keywords());
		longPress(screen, list, 0, "删除");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", keywords());
	}

	@Test
	public void switchModesCustomSwitchesAndTone() throws Exception {
		FirewallTabActivity tabs = fromMore("防火墙", FirewallTabActivity.class);
		ActivityController<FirewallConfigActivity> configScreen = Robolectric.buildActivity(FirewallConfigActivity.class,
				shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("Config")).getContentAsIntent()).setup();
		FirewallConfigActivity config = configScreen.get();
		assertFalse(config.findViewById(R.id.lay_firewall_mode).isEnabled());
		config.findViewById(R.id.lay_firewall_switcher).performClick();
		assertTrue(FirewallPrefs.isFirewallOpened());
		assertTrue(config.findViewById(R.id.lay_firewall_mode).isEnabled());

		config.findViewById(R.id.lay_firewall_mode).performClick();
		FirewallConfigModeActivity modes = open(FirewallConfigModeActivity.class, next(config));
		assertFalse(modes.findViewById(R.id.lay_mode_customize_edit).isEnabled());
		modes.findViewById(R.id.lay_mode_pass_all_contacts).performClick();
		assertEquals(4, FirewallPrefs.getFirewallMode());
		assertTrue(((RadioButton) modes.findViewById(R.id.radio_mode_pass_all_contacts)).isChecked());
		modes.findViewById(R.id.lay_mode_customize).performClick();
		assertEquals(6, FirewallPrefs.getFirewallMode());
		modes.findViewById(R.id.lay_mode_customize_edit).performClick();
		FirewallConfigModeCustomActivity custom = open(FirewallConfigModeCustomActivity.class, next(modes));
		TextView state = custom.findViewById(R.id.txt_mode_customize_edit_group_contacts_call_switch);
		assertEquals("放行", state.getText().toString());
		custom.findViewById(R.id.lay_mode_customize_edit_group_contacts_call).performClick();
		assertEquals("拦截", state.getText().toString());
		assertTrue(FirewallPrefs.getBooleanPref("FirewallModeGroupContactsCall", false));
		configScreen.pause().resume();
		assertEquals("自定义", ((TextView) config.findViewById(R.id.txt_firewall_mode)).getText().toString());

		config.findViewById(R.id.lay_firewall_tone).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
		assertEquals("tel:**67*13810538911%23", next(config).getDataString());
		assertEquals(2, FirewallPrefs.getFirewallTone());
		assertEquals("已关机", ((TextView) config.findViewById(R.id.txt_firewall_tone)).getText().toString());
	}
}
