package cn.daltetix.groupContacts.activity.more;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import com.belnetec.contacts.activity.MainMoreFunctionActivity;
import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.AppStart;
import cn.daltetix.groupContacts.account.Account;
import cn.daltetix.groupContacts.account.AccountGroup;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.data.GroupContactsDbHelper;
import cn.daltetix.groupContacts.index.ContactIndex;
import cn.daltetix.groupContacts.network.ContactApi;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/**
 * Base of the tests of the "More" jobs: a stand-in server, the SIM of 13800000001 (王建国, in both
 * companies of data.xml) and the prefs of a later run (licence accepted, startup screen chosen).
 */
public abstract class MoreJobs extends AppHarness {
	public static final String IMSI = "460001234567801";

	protected StandInServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start(0);
		app = RuntimeEnvironment.getApplication();
		ContactApi.baseUrl = server.baseUrl();
		ContactApi.serviceUrl = server.serviceUrl();
		prefs().edit().putBoolean("cn.daltetix.system.config.license", true).putInt("system.config.startup_form", 3)
				.putInt("system.config.set_password", 2).commit();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected SharedPreferences prefs() {
		return app.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);
	}

	/** The app's start with the SIM and the stand-in server; returns the screen reached. */
	protected Activity start() throws Exception {
		return new AppStart().launch(IMSI, server.baseUrl());
	}

	/** A later run with the account registered (as AutoRegisterTask stores it): the app starts on the directory. */
	protected Activity startRegistered() throws Exception {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(IMSI);
		AccountGroup group = ContactApi.getInstance().register("", "");
		((Account) group.getAccounts().get(0)).setImsi(IMSI);
		assertTrue(ContactDao.saveAccount(group));
		return start();
	}

	/** The contacts (type 1) the directory holds for a company. */
	protected static long contactsOf(String company) {
		return DatabaseUtils.queryNumEntries(new GroupContactsDbHelper().getReadableDatabase(), "contacts",
				"type=1 and company_code=?", new String[] { company });
	}

	/** Waits until the app's index of phone contacts (loaded on a thread of the app's start) holds so many. */
	protected void indexed(int count) throws InterruptedException {
		waitFor(() -> ContactIndex.getInstance().getContacts().size() == count);
	}

	/** Opens a screen with the intent the app builds for it. */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(app, type));
	}

	/** Taps the tile or row titled so in the "More" screen the toolbar opens; returns the intent it started. */
	protected Intent fromMore(String title) {
		MainMoreFunctionActivity more = open(MainMoreFunctionActivity.class);
		View item = findTile(more.getWindow().getDecorView(), title);
		assertNotNull(title, item);
		item.performClick();
		return nextStarted(more);
	}

	/** The next activity the app started (from the app or the screen). */
	protected Intent nextStarted(Activity screen) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next != null ? next : shadowOf(app).getNextStartedActivity();
	}
}
