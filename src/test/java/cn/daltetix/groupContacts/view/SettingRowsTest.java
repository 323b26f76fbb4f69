package cn.daltetix.groupContacts.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.LocalContactsActivity;
import cn.daltetix.groupContacts.activity.more.MoreJobs;
import cn.daltetix.groupContacts.activity.more.SettingActivity;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.util.ContactUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** More → Settings: the rows store their values in the form the code reading them takes. */
public class SettingRowsTest extends MoreJobs {

	private SettingActivity settings;

	/** Taps the row with the title; returns the dialog it opened. */
	private AlertDialog tap(String title) {
		View row = findText(settings.getWindow().getDecorView(), title);
		while (row.getId() != R.id.setting_param_panel)
			row = (View) row.getParent();
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private void pick(String title, int item) {
		shadowOf(tap(title)).clickOnItem(item);
	}

	private void type(String title, String text) {
		AlertDialog dialog = tap(title);
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String shown(String title) {
		View row = findText(settings.getWindow().getDecorView(), title);
		return ((TextView) ((View) row.getParent()).findViewById(R.id.setting_param_desc)).getText().toString();
	}

	@Test
	public void eachRowStoresWhatItsReaderTakesAndShowsItAgain() throws Exception {
		startRegistered();
		for (String company : new String[] { "C001", "C002" })
			ContactDao.saveTree(ContactApi.getInstance().downloadContacts(null, company, "all_contacts", ""));
		settings = open(SettingActivity.class, fromMore(app.getString(R.string.more_setting_title)));

		pick("启动界面", 2);
		pick("默认集团", 1);
		AlertDialog card = tap("来电名片");
		shadowOf(card).clickOnItem(0); // off: group card
		shadowOf(card).clickOnItem(2); // on: not for numbers in the phone book
		card.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pick("通讯录更新检查", 2);
		type("短信签名", "  王建国（达特科技）  ");
		type("消息通知开始时间", "08:00");
		type("消息通知结束时间", "22:30");

		assertEquals(2, prefs().getInt("system.config.startup_form", -1));
		assertEquals("C002", prefs().getString("cn.daltetix.groupContacts.default_company", ""));
		assertEquals("1;2", prefs().getString("system.config.show_user_card_type2", ""));
		assertEquals(2, prefs().getInt("system.config.update_check_rate", 0)); // 2: monthly
		assertEquals("王建国（达特科技）", prefs().getString("system.config.sms_signature", ""));
		assertEquals("08:00", prefs().getString("system.config.msg_notify_time_start", ""));
		assertEquals("22:30", prefs().getString("system.config.msg_notify_time_end", ""));

		ContactUtils.launchStartupActivity(settings); // as the launcher screen does at start
		Intent startup = nextStarted(settings);
		assertEquals(LocalContactsActivity.class.getName(), startup.getComponent().getClassName());

		settings = open(SettingActivity.class);
		assertEquals("本地通讯录", shown("启动界面"));
		assertEquals("蓝海贸易有限公司", shown("默认集团"));
		assertEquals("显示归属地 本机通讯录中的号码不显示", shown("来电名片"));
		assertEquals("每月", shown("通讯录更新检查"));
		assertEquals("08:00", shown("消息通知开始时间"));
	}
}
