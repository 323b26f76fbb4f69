package cn.daltetix.groupContacts.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.AppStart;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.GroupContactsActivity;
import cn.daltetix.groupContacts.activity.LocalContactsActivity;
import cn.daltetix.groupContacts.activity.MainDialActivity;
import cn.daltetix.groupContacts.activity.SmsMangerActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** With a password set, the main screens ask for it at start. */
public class AppLockTest extends AppHarness {

	private PasswordDialog start(int startupForm) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("cn.daltetix.system.config.license", true).putInt("system.config.startup_form", startupForm)
				.putInt("system.config.set_password", 1).putString("system.config.password", "123456").commit();
		new AppStart().launch(null, null);
		PasswordDialog lock = (PasswordDialog) ShadowDialog.getLatestDialog();
		assertTrue(lock.isShowing());
		return lock;
	}

	private static void ok(PasswordDialog lock, String password) {
		((EditText) lock.findViewById(R.id.password)).setText(password);
		lock.findViewById(R.id.password_setting_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theDirectoryAsksForThePasswordAndOpensOnlyWithTheRightOne() throws Exception {
		PasswordDialog lock = start(3);
		Activity screen = lock.activity;
		assertEquals(GroupContactsActivity.class, screen.getClass());
		ok(lock, "654321");
		assertEquals("输入口令不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(lock.isShowing());
		assertEquals(0, screen.getIntent().getIntExtra("APP_RUNNING_SESSION", 0));
		ok(lock, "123456");
		assertFalse(lock.isShowing());
		assertEquals(2, screen.getIntent().getIntExtra("APP_RUNNING_SESSION", 0)); // the session started
		assertFalse(screen.isFinishing());
	}

	@Test
	public void cancellingThePasswordClosesTheDialScreen() throws Exception {
		PasswordDialog lock = start(0);
		assertEquals(MainDialActivity.class, lock.activity.getClass());
		lock.findViewById(R.id.password_setting_cancel).performClick();
		assertTrue(lock.activity.isFinishing());
	}

	@Test
	public void theSmsAndLocalStartupScreensAskToo() throws Exception {
		assertEquals(SmsMangerActivity.class, start(1).activity.getClass());
		ShadowDialog.reset();
		assertEquals(LocalContactsActivity.class, start(2).activity.getClass());
	}
}
