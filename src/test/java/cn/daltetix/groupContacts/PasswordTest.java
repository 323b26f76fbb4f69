package cn.daltetix.groupContacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import cn.daltetix.groupContacts.activity.GroupContactsActivity;
import cn.daltetix.groupContacts.activity.more.ContactsDownloadActivity;
import cn.daltetix.groupContacts.activity.more.MoreJobs;
import cn.daltetix.groupContacts.activity.more.SettingActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The app password: first set-up after the first download, and Settings → password (change, turn off). */
public class PasswordTest extends MoreJobs {

	@Before
	public void registered() throws Exception {
		prefs().edit().remove("system.config.set_password").commit();
		startRegistered();
	}

	/** The download screen as registration opens it; it hands over to the first set-up. */
	private PasswordActivity firstSetUp() {
		Intent download = new Intent(app, ContactsDownloadActivity.class)
				.putExtra("forwardIntent", new Intent(app, GroupContactsActivity.class));
		ContactsDownloadActivity screen = open(ContactsDownloadActivity.class, download);
		assertTrue(screen.isFinishing());
		Intent next = nextStarted(screen);
		assertEquals(1, next.getIntExtra("TYPE", 0));
		return open(PasswordActivity.class, next);
	}

	private static String confirm(PasswordActivity screen, String password, String again) {
		ShadowToast.reset();
		screen.passwordInput.setText(password);
		screen.newPasswordInput.setText(again);
		screen.confirmButton.performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void firstSetUpSavesSixDigitsTypedTwiceAndContinuesToTheDownload() {
		PasswordActivity screen = firstSetUp();
		assertTrue(screen.usedRadio.isChecked());
		assertEquals(View.VISIBLE, screen.newPasswordLayout.getVisibility());
		confirm(screen, "123456", "123456");
		assertEquals(1, prefs().getInt("system.config.set_password", 0));
		assertEquals("123456", prefs().getString("system.config.password", ""));
		assertTrue(screen.isFinishing());
		Intent next = nextStarted(screen);
		assertEquals(ContactsDownloadActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("not_need_password", false));
		assertEquals(GroupContactsActivity.class.getName(),
				((Intent) next.getParcelableExtra("forwardIntent")).getComponent().getClassName());
	}

	@Test
	public void firstSetUpRefusesAShortOrUnconfirmedPasswordAndCanGoWithout() {
		PasswordActivity screen = firstSetUp();
		assertEquals(app.getString(R.string.enter_valid_password), confirm(screen, "12345", "12345"));
		assertEquals(app.getString(R.string.confirm_password_isnot_correct), confirm(screen, "123456", "123465"));
		assertFalse(screen.isFinishing());
		assertEquals(0, prefs().getInt("system.config.set_password", 0));

		screen.notUsedRadio.performClick();
		assertEquals(View.GONE, screen.passwordLayout.getVisibility());
		screen.confirmButton.performClick();
		assertEquals(2, prefs().getInt("system.config.set_password", 0));
		assertEquals(ContactsDownloadActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}

	/** Settings → "通讯录口令设置". */
	private PasswordActivity fromSettings() {
		SettingActivity settings = open(SettingActivity.class);
		settings.findViewById(R.id.setting_password).performClick();
		Intent next = nextStarted(settings);
		assertEquals(3, next.getIntExtra("TYPE", 0));
		return open(PasswordActivity.class, next);
	}

	@Test
	public void settingsSetChangeAndTurnOffAPassword() {
		prefs().edit().putInt("system.config.set_password", 2).commit();
		PasswordActivity screen = fromSettings();
		assertTrue(screen.notUsedRadio.isChecked());
		screen.usedRadio.performClick();
		assertEquals(View.VISIBLE, screen.passwordLayout.getVisibility());
		assertEquals(app.getString(R.string.password_is_null), confirm(screen, "", ""));
		assertEquals(app.getString(R.string.enter_valid_password), confirm(screen, "6543", "6543"));
		assertEquals(app.getString(R.string.confirm_password_isnot_correct), confirm(screen, "654321", "654320"));
		assertEquals(app.getString(R.string.edit_password_success), confirm(screen, "654321", "654321"));
		assertTrue(screen.isFinishing());
		assertEquals("654321", prefs().getString("system.config.password", ""));
		assertEquals(1, prefs().getInt("system.config.set_password", 0));

		// a stored password is changed by typing the new one twice
		screen = fromSettings();
		assertTrue(screen.usedRadio.isChecked());
		assertEquals(View.VISIBLE, screen.newPasswordLayout.getVisibility());
		assertEquals(app.getString(R.string.edit_password_success), confirm(screen, "123123", "123123"));
		assertEquals("123123", prefs().getString("system.config.password", ""));

		screen = fromSettings();
		screen.notUsedRadio.performClick(); // asks for the current password
		assertEquals(View.VISIBLE, screen.passwordLayout.getVisibility());
		assertEquals(View.GONE, screen.newPasswordLayout.getVisibility());
		assertEquals(app.getString(R.string.input_password_error), confirm(screen, "654321", ""));
		assertEquals(1, prefs().getInt("system.config.set_password", 0));
		confirm(screen, "123123", "");
		assertTrue(screen.isFinishing());
		assertEquals(2, prefs().getInt("system.config.set_password", 0));
	}
}
