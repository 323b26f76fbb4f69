package cn.daltetix.groupContacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import cn.daltetix.groupContacts.account.AccountGroup;
import cn.daltetix.groupContacts.activity.LocalContactsActivity;
import cn.daltetix.groupContacts.activity.more.account.AccountRegisterActivity;
import cn.daltetix.groupContacts.data.ContactDao;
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
		Device.addContact("张三", "13800000001");
		RuntimeEnvironment.getApplication().getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("cn.daltetix.system.config.license", true).putInt("system.config.startup_form", 2).commit();
		Activity screen = new AppStart().launch(null, null);
		assertEquals(LocalContactsActivity.class, screen.getClass());
		waitFor(() -> findText(screen.getWindow().getDecorView(), "张三") != null);
	}

	@Test
	public void decliningTheLicenceClosesTheApp() throws Exception {
		Activity screen = new AppStart().launch(null, null);
		for (String step : new String[] {"swipe", "swipe", "swipe", "tap:不同意"}) {
			screen = AppStart.play(screen, step);
		}
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void accountsOfAnotherSimAreWipedWithANotice() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("cn.daltetix.system.config.license", true).putInt("system.config.startup_form", 3).commit();
		AccountGroup other = new AccountGroup();
		other.parseXml("<root><account><phone>13800000009</phone><imsi>460009999999999</imsi></account></root>");
		ContactDao.saveAccount(other);
		Activity screen = new AppStart().launch("460001234567801", null);
		assertEquals(GroupContactApp.class, screen.getClass());
		assertEquals(0, ContactDao.loadAccounts().size());
		screen = new AppStart().follow(RuntimeEnvironment.getApplication(), AppStart.play(screen, "tap:确定"));
		assertEquals(AccountRegisterActivity.class, screen.getClass());
	}
}
