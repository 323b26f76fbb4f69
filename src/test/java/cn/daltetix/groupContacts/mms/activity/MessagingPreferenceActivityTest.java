package cn.daltetix.groupContacts.mms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import cn.daltetix.groupContacts.AppHarness;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** Messaging settings, opened from the SMS tab's menu: the per-thread delete limits are picked, stored and shown again. */
public class MessagingPreferenceActivityTest extends AppHarness {

	private static MessagingPreferenceActivity fromSmsTab() {
		MmsSmsListActivity tab = Robolectric.buildActivity(MmsSmsListActivity.class).setup().get();
		RoboMenu menu = new RoboMenu(tab);
		tab.onCreateOptionsMenu(menu);
		assertEquals("信息设置", menu.getItem(0).getTitle().toString());
		tab.onOptionsItemSelected(menu.getItem(0));
		return Robolectric.buildActivity(MessagingPreferenceActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
	}

	@Test
	public void smsDeleteLimitIsStoredAndShownAgain() {
		MessagingPreferenceActivity screen = fromSmsTab();
		Preference limit = screen.findPreference("pref_key_sms_delete_limit");
		assertEquals("每个会话最多保留 500 条信息", limit.getSummary().toString());
		// The limits depend on "删除旧信息": tapped while it is off, nothing opens.
		tap(screen, limit);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		tap(screen, screen.findPreference("pref_key_auto_delete"));
		tap(screen, limit);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		NumberPicker picker = (NumberPicker) shadowOf(dialog).getView();
		assertEquals(10, picker.getMinValue());
		assertEquals(5000, picker.getMaxValue());
		picker.setValue(200);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("每个会话最多保留 200 条信息", limit.getSummary().toString());
		assertEquals(200, PreferenceManager.getDefaultSharedPreferences(screen).getInt("pref_key_sms_delete_limit", 0));
		assertEquals(200, com.android.mms.f.m.a().b(screen));
		// The MMS limit keeps its own value, and a new settings screen reads both back.
		MessagingPreferenceActivity again = fromSmsTab();
		assertEquals("每个会话最多保留 200 条信息", again.findPreference("pref_key_sms_delete_limit").getSummary().toString());
		assertEquals("每个会话最多保留 50 条信息", again.findPreference("pref_key_mms_delete_limit").getSummary().toString());
	}

	@Test
	public void restoreDefaultsForgetsTheStoredLimits() {
		MessagingPreferenceActivity screen = Robolectric.buildActivity(MessagingPreferenceActivity.class).setup().get();
		com.android.mms.f.m.b().a(screen, 120);
		shadowOf(screen).clickMenuItem(1);
		assertEquals(50, com.android.mms.f.m.b().b(screen));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).contains("pref_key_mms_delete_limit"));
	}

	private static void tap(MessagingPreferenceActivity screen, Preference preference) {
		ListView list = screen.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == preference) {
				list.performItemClick(null, i, adapter.getItemId(i));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		assertTrue("not on the screen: " + preference.getKey(), false);
	}
}
