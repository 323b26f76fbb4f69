package cn.daltetix.groupContacts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import cn.daltetix.groupContacts.activity.GroupContactsActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start from the launcher: first run, and a later run with the licence accepted. */
public class AppStartTest extends AppHarness {

	@Test
	public void firstRunShowsTheFirstHelpPage() throws Exception {
		Activity screen = new AppStart().launch(null, null);
		assertEquals(NavigateActivity.class, screen.getClass());
	}

	@Test
	public void laterRunOpensTheChosenStartupScreen() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("cn.daltetix.system.config.license", true).putInt("system.config.startup_form", 3).commit();
		Activity screen = new AppStart().launch(null, null);
		assertEquals(GroupContactsActivity.class, screen.getClass());
	}
}
