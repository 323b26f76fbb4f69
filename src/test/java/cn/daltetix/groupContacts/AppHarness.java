package cn.daltetix.groupContacts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.daltetix.groupContacts.device.DeviceSmsManager;
import cn.daltetix.groupContacts.device.DeviceTelecomManager;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.push.PushNotifier;
import cn.daltetix.groupContacts.shortcut.Shortcut;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Base of the tests that run the app: Robolectric gives each test a new MainApp, while the app's
 * singletons live in static fields; they are cleared so that each test starts as a new process.
 * Each test gets a new, empty phone ({@link Device}: system providers and SMS sending), which
 * starts the app (created lazily, so after the phone), and the app's server addresses point at
 * this machine.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(shadows = {DeviceSmsManager.class, DeviceTelecomManager.class})
public abstract class AppHarness {

	private static final String[][] SINGLETONS = {
		{"cn.daltetix.ui.wigdet.ThemeManager", "instance"},
		{"cn.daltetix.groupContacts.util.TempObjectStore", "instance"},
		{"cn.daltetix.groupContacts.util.ContactUtils", "instance", "contactsService", "contactManager"},
		{"cn.daltetix.groupContacts.app.MainApp", "dataHelper", "preferences", "inputMethodManager"},
		{"cn.daltetix.groupContacts.network.ContactApi", "instance"},
		{"cn.daltetix.groupContacts.account.AccountManager", "instance"},
		{"cn.daltetix.groupContacts.data.SmsQueue", "instance"},
		{"cn.daltetix.groupContacts.index.ContactIndex", "instance"},
		{"cn.daltetix.groupContacts.index.GroupIndex", "instance"},
		{"cn.daltetix.groupContacts.index.CallLogManager", "instance"},
		{"cn.daltetix.groupContacts.service.UserCardManager", "pendingCard"},
	};

	@Before
	public void clearSingletons() throws Exception {
		for (String[] entry : SINGLETONS) {
			Class<?> type = Class.forName(entry[0]);
			for (int i = 1; i < entry.length; i++) {
				Field field = type.getDeclaredField(entry[i]);
				field.setAccessible(true);
				field.set(null, null);
			}
		}
		com.cmcc.groupcontacts.common.CoreService.running = false;
		pointAt("http://127.0.0.1:9");
		Device.install();
	}

	/**
	 * Lets the app's start thread and its index refreshes finish reading the phone (and the threads
	 * not yet running begin) before Robolectric takes the phone away after a short test; at most 10 s.
	 */
	@After
	public void letTheIndexesFinish() throws InterruptedException {
		for (int i = 0; i < 200 && indexing(); i++) {
			Thread.sleep(50);
		}
	}

	private static boolean indexing() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			boolean waiting = !thread.getKey().isDaemon() && thread.getValue().length == 0;
			for (StackTraceElement frame : thread.getValue()) {
				waiting |= frame.getClassName().equals("cn.daltetix.groupContacts.app.StartupTask")
						|| frame.getClassName().startsWith("cn.daltetix.groupContacts.index.");
			}
			if (waiting && thread.getKey().isAlive()) {
				return true;
			}
		}
		return false;
	}

	/** Points the app's server addresses at a server of this machine (by default a closed port). */
	public static void pointAt(String server) {
		ContactApi.baseUrl = server;
		ContactApi.serviceUrl = server + "/mobileService4";
		ContactApi.holidayUrl = server + "/xmlResponse/xmlResponse.aspx";
		PushNotifier.pullUrl = server + "/pushsvc/pull";
		PushNotifier.visitUrl = server + "/pushsvc/visit";
	}

	/** Lets the main thread run what is due. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main thread run until the condition holds (at most 15 s). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(50);
		}
		idle();
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	/** The first shown view under this one whose text is so, or null. */
	public static View findText(View view, String text) {
		return find(view, true, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
	}

	/** The tile (a view tagged with a Shortcut) titled so under this view, or null. */
	public static View findTile(View view, String title) {
		return find(view, false,
				v -> v.getTag() instanceof Shortcut && title.equals(String.valueOf(((Shortcut) v.getTag()).getTitle())));
	}

	/**
	 * The first view, depth first from this one, that matches; with shownOnly, hidden views and all
	 * under them are passed over.
	 */
	private static View find(View view, boolean shownOnly, Predicate<View> match) {
		if (shownOnly && view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (match.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), shownOnly, match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
