package com.belnetec.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.AppStart;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.AppNavigateActivity;
import cn.daltetix.groupContacts.activity.more.AboutActivity;
import cn.daltetix.groupContacts.activity.more.AppUpdateActivity;
import cn.daltetix.groupContacts.activity.more.ContactsDownloadActivity;
import cn.daltetix.groupContacts.activity.more.FeedbackActivity;
import cn.daltetix.groupContacts.activity.more.HelpActivity;
import cn.daltetix.groupContacts.activity.more.SettingActivity;
import cn.daltetix.groupContacts.activity.more.ShareActivity;
import cn.daltetix.groupContacts.activity.more.SmsAutoReplyActivity;
import cn.daltetix.groupContacts.activity.more.SmsSendActivity;
import cn.daltetix.groupContacts.activity.more.WebActivity;
import cn.daltetix.groupContacts.activity.more.account.AccountActivity;
import cn.daltetix.groupContacts.theme.ThemeActivity;
import cn.daltetix.ui.views.PagedGridLayout;

import com.cmcc.groupcontacts.firewall.activity.FirewallTabActivity;
import com.cmcc.groupcontacts.notepad.activity.NoteListActivity;
import com.cmcc.groupcontacts.numbersearch.activity.NumberSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import android.os.SystemClock;
import android.view.MotionEvent;
import cn.daltetix.groupContacts.view.TitlePanel;

/** The "More" tab: its paged grid of features and its four fixed rows. */
public class MoreScreenTest extends AppHarness {

	/** Opens the More tab from the startup screen's toolbar, as the user does. */
	static MainMoreFunctionActivity openMore(String imsi) throws Exception {
		return openMore(imsi, null);
	}

	static MainMoreFunctionActivity openMore(String imsi, String server) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("cn.daltetix.system.config.license", true).putInt("system.config.startup_form", 3).commit();
		AppStart start = new AppStart();
		Activity screen = start.launch(imsi, server);
		screen.findViewById(R.id.main_toolbar_more).performClick();
		return (MainMoreFunctionActivity) start.follow(RuntimeEnvironment.getApplication(), screen);
	}

	/** Taps a view and returns the screen the app asked for (null if none), opened as the system would. */
	static Activity tap(View view) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, next).setup().get();
	}

	private static void swipeLeft(View panel) {
		long t = SystemClock.uptimeMillis();
		float y = panel.getHeight() / 2f;
		float w = panel.getWidth();
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++) {
			panel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
		}
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
	}

	@Test
	public void gridTilesOpenEachFeature() throws Exception {
		MainMoreFunctionActivity more = openMore(null);
		PagedGridLayout grid = (PagedGridLayout) more.viewFlipper.getChildAt(0);
		assertEquals(16, grid.getChildCount());
		// 16 tiles in pages of two rows of four: two pages, two dots.
		assertEquals(2, grid.getPageCount());
		ViewGroup dots = (ViewGroup) more.findViewById(R.id.layout_point);
		assertEquals(2, dots.getChildCount());
		// A leftward drag across the grid turns to page 2, and the second dot is the selected one.
		swipeLeft(more.viewFlipper);
		assertEquals(R.drawable.point_gray, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.point_select, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		Class<?>[] opens = { SmsSendActivity.class, SmsAutoReplyActivity.class, ContactBackupActivity.class,
				FirewallTabActivity.class, NoteListActivity.class, WebActivity.class, ThemeActivity.class,
				AppUpdateActivity.class, NumberSearchActivity.class, AppNavigateActivity.class, null, null, null,
				ShareActivity.class, HelpActivity.class, AboutActivity.class };
		for (int i = 0; i < opens.length; i++) {
			if (opens[i] == null) {
				continue;
			}
			Activity screen = tap(grid.getChildAt(i));
			assertEquals("tile " + i, opens[i], screen.getClass());
			if (opens[i] == WebActivity.class) {
				assertEquals("http://wap.10086.cn/czjf/czjf.jsp", screen.getIntent().getStringExtra(Intent.EXTRA_TEXT));
			}
		}
		// The theme tile also closes the More screen.
		assertTrue(more.isFinishing());
		assertEquals(more.getString(R.string.more_contact_merge_title),
				((TextView) grid.getChildAt(10).findViewById(R.id.grid_view_item_name)).getText().toString());
	}

	@Test
	public void simCheckedItemsSaySoWithoutASim() throws Exception {
		MainMoreFunctionActivity more = openMore(null);
		PagedGridLayout grid = (PagedGridLayout) more.viewFlipper.getChildAt(0);
		View[] simChecked = { grid.getChildAt(12), more.findViewById(R.id.function_layout_1),
				more.findViewById(R.id.function_layout_2) };
		for (View item : simChecked) {
			ShadowToast.reset();
			assertNull(tap(item));
			assertEquals(more.getString(R.string.no_sim_card_tip), ShadowToast.getTextOfLatestToast());
		}
	}

	/** An SMS app that takes shared text is installed. */
	@Test
	public void fixedRowsOpenAccountDownloadShareAndSettings() throws Exception {
		MainMoreFunctionActivity more = openMore(null);
		shadowOf(more.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567801");
		PagedGridLayout grid = (PagedGridLayout) more.viewFlipper.getChildAt(0);

		assertEquals(FeedbackActivity.class, tap(grid.getChildAt(12)).getClass());
		assertEquals(AccountActivity.class, tap(more.findViewById(R.id.function_layout_1)).getClass());
		assertEquals(ContactsDownloadActivity.class, tap(more.findViewById(R.id.function_layout_2)).getClass());
		assertEquals(SettingActivity.class, tap(more.findViewById(R.id.function_layout_4)).getClass());
		assertEquals(SettingActivity.class,
				tap(((TitlePanel) more.findViewById(R.id.title_panel)).getRightLayout()).getClass());

		more.findViewById(R.id.function_layout_3).performClick();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.android.mms", share.getPackage());
		assertEquals(more.getString(R.string.share_download_url), share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(more.getString(R.string.more_share_title),
				((TextView) more.findViewById(R.id.function_layout_3).findViewById(R.id.name)).getText().toString());
	}

	/** More → "导入SIM卡联系人" → OK (the dialog's left button); returns the result dialog's message. */
	private static String importSim() throws Exception {
		MainMoreFunctionActivity more = openMore(null);
		PagedGridLayout grid = (PagedGridLayout) more.viewFlipper.getChildAt(0);
		grid.getChildAt(11).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(more.getString(R.string.SIM_CONTACTS_IMPORT_DESC), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void simImportAddsTheSimContactsAndCountsThem() throws Exception {
		Device.addSimContact("周八", "13900000008");
		Device.addSimContact("吴九", "13900000009");
		assertEquals("已成功导入2位SIM卡联系人。", importSim());
		assertEquals("[13900000008]", Device.column(Phone.CONTENT_URI, Phone.NUMBER, Phone.DISPLAY_NAME + "=?", "周八").toString());
		assertEquals("[13900000009]", Device.column(Phone.CONTENT_URI, Phone.NUMBER, Phone.DISPLAY_NAME + "=?", "吴九").toString());
	}

	@Test
	public void simImportWithAnEmptySimSaysNone() throws Exception {
		assertEquals("SIM卡中没有可导入的联系人。", importSim());
		assertEquals(0, Device.count(ContactsContract.Contacts.CONTENT_URI, null));
	}
}
