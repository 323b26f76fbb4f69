package cn.daltetix.groupContacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Not a test: the app's start as Android plays it, run by {@code mvn -q test -Dtest=AppStart}.
 * Robolectric creates MainApp and AppHarness gives it a phone; this class does the host's part
 * only: it starts the services the app asked for, launches GroupContactApp, waits for the splash,
 * opens each screen the app starts (printing what it hands to the phone's other apps) and prints
 * the screen reached, with a picture of it. It shows a tab screen's tabs, and after each step prints
 * the toasts shown, the notices posted and the SMS the app sent. Device and network come from properties:
 * {@code -Dimsi=...} (the SIM's subscriber id, none by default) and {@code -Dserver=http://127.0.0.1:PORT}
 * (the stand-in server). {@code -Dsteps=...} plays the user: comma-separated {@code swipe} (a left
 * fling), {@code tap:TEXT} (the view or dialog button showing TEXT), {@code type:ID=TEXT} (text into
 * the view with that id name), {@code back}, {@code wait} (a second for background work),
 * {@code hold:TEXT} (a long press), {@code menu:TEXT} (the options menu's item), {@code sms:NUMBER=TEXT}
 * and {@code ring:NUMBER} (an SMS or a call arriving), {@code notice:TEXT} (opens the notice whose text holds TEXT).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppStart.Tabs.class, AppStart.Tab.class, AppStart.TabScreen.class, AppStart.TabScreens.class})
public class AppStart extends AppHarness {

	/** Android's own TabHost, TabSpec and TabActivity code runs, instead of Robolectric's recording shadows. */
	@Implements(TabHost.class)
	public static class Tabs extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Tab {
	}

	@Implements(TabActivity.class)
	public static class TabScreen extends ShadowActivityGroup {
	}

	/** The system's part for a tab screen's tabs: each tab's activity, created once, resumed while shown on a resumed tab screen. */
	@Implements(LocalActivityManager.class)
	public static class TabScreens {
		private final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<>();
		private ActivityController<? extends Activity> shown;
		private boolean resumed;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends Activity> tab = tabs.get(id);
			if (tab == null) {
				tab = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
				tabs.put(id, tab.create().start().postCreate(null));
			}
			if (tab != shown && resumed) {
				if (shown != null) {
					shown.pause();
				}
				tab.resume();
			}
			shown = tab;
			return tab.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return shown == null ? null : shown.get();
		}

		@Implementation
		protected void dispatchResume() {
			resumed = true;
			if (shown != null) {
				shown.resume();
			}
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			if (resumed && shown != null) {
				shown.pause();
			}
			resumed = false;
		}
	}

	private final Map<String, Service> services = new HashMap<>();
	/** The screens this start opened, the newest first: a finished one gives way to the one below it. */
	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
	/** The intent of each open screen that was started for a result: its result goes to the screen below. */
	private final Map<Activity, Intent> resultRequests = new HashMap<>();
	/** The notices already printed; the toasts and sent SMS printed so far. */
	private final Set<Notification> noticesShown = Collections.newSetFromMap(new IdentityHashMap<>());
	private int toastsShown;
	private int smsShown;

	@Test
	public void start() throws Exception {
		Activity screen = launch(System.getProperty("imsi"), System.getProperty("server"));
		report();
		String steps = System.getProperty("steps", "");
		for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
			System.out.println("step " + step);
			screen = follow(RuntimeEnvironment.getApplication(), play(screen, step));
			report();
		}
		System.out.println(describe(screen));
	}

	/** Plays the device and the host up to the screen the app settles on, and returns it. */
	public Activity launch(String imsi, String server) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		if (imsi != null) {
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
		}
		if (server != null) {
			pointAt(server);
		}
		runStartedServices(app);
		Dialog before = ShadowDialog.getLatestDialog();
		screens.push(Robolectric.buildActivity(GroupContactApp.class).setup());
		Activity screen = screens.peek().get();
		// the splash thread's message comes after 1.5 s: it closes the splash or shows a dialog
		for (int i = 0; i < 200 && !screen.isFinishing() && ShadowDialog.getLatestDialog() == before; i++) {
			Thread.sleep(50);
			idle();
		}
		return follow(app, screen);
	}

	/**
	 * Lets the main thread run, then opens each activity the app started, as the system would, and
	 * goes back to the screen below one that finished, handing it the finished one's result if it asked for it.
	 */
	public Activity follow(Application app, Activity screen) throws Exception {
		for (int i = 0; i < 10; i++) {
			idle();
			runStartedServices(app);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next == null) {
				next = shadowOf(screen).getNextStartedActivity();
			}
			boolean top = !screens.isEmpty() && screens.peek().get() == screen;
			if (next == null && top && screen.isFinishing() && screens.size() > 1) {
				closeTop();
				screen = screens.peek().resume().get();
				continue;
			} else if (next == null) {
				return screen;
			}
			if (next.getComponent() == null) { // for another app of the phone, or the system's chooser
				System.out.println("handed to the phone: " + next + " " + next.getExtras());
				continue;
			}
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			if (top && screen.isFinishing()) {
				closeTop();
			} else if (top) {
				screens.peek().pause();
			}
			Object asked = ReflectionHelpers.callInstanceMethod(shadowOf(ShadowInstrumentation.getInstrumentation()),
					"getTargetAndRequestCodeForIntent", ClassParameter.from(Intent.class, next));
			screens.push(Robolectric.buildActivity(type, next).setup());
			screen = screens.peek().get();
			if ((int) ReflectionHelpers.getField(asked, "requestCode") >= 0) {
				resultRequests.put(screen, next);
			}
		}
		return screen;
	}

	/** Closes the finished top screen; the screen below gets its result if it started it for one. */
	private void closeTop() {
		Activity closed = screens.pop().pause().stop().destroy().get();
		Intent request = resultRequests.remove(closed);
		if (request != null && !screens.isEmpty()) {
			shadowOf(shown(screens.peek().get())).receiveResult(request, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
		}
	}

	/** The screen the user sees: on a tab screen, its shown tab's. */
	private static Activity shown(Activity screen) {
		Activity tab = screen instanceof ActivityGroup ? ((ActivityGroup) screen).getLocalActivityManager().getCurrentActivity() : null;
		return tab != null ? tab : screen;
	}

	/** Prints the toasts shown, the notices newly posted and the SMS the app sent since the last report. */
	private void report() {
		Application app = RuntimeEnvironment.getApplication();
		List<Toast> toasts = shadowOf(app).getShownToasts();
		for (; toastsShown < toasts.size(); toastsShown++) {
			System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
		}
		for (Notification notice : notices()) {
			if (noticesShown.add(notice)) {
				System.out.println("notice: " + notice.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
						+ notice.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
		}
		List<Device.Sms> sent = Device.sentSms();
		for (; smsShown < sent.size(); smsShown++) {
			System.out.println("sent SMS to " + sent.get(smsShown).to + ": " + sent.get(smsShown).text);
		}
	}

	private static List<Notification> notices() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	/** Plays one step of the user on the screen (or on its dialog) and returns the screen. */
	public static Activity play(Activity screen, String step) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
		String arg = step.substring(step.indexOf(':') + 1);
		if (step.equals("swipe")) {
			MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0);
			MotionEvent up = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 200, 0);
			((GestureDetector.OnGestureListener) screen).onFling(down, up, -1000, 0);
		} else if (step.equals("back")) {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			} else {
				screen.onBackPressed();
			}
		} else if (step.equals("wait")) {
			Thread.sleep(1000);
		} else if (step.startsWith("type:")) {
			int id = screen.getResources().getIdentifier(arg.substring(0, arg.indexOf('=')), "id", screen.getPackageName());
			((TextView) top.findViewById(id)).setText(arg.substring(arg.indexOf('=') + 1));
		} else if (step.startsWith("sms:")) {
			Device.receiveSms(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		} else if (step.startsWith("ring:")) {
			System.out.println(Device.ring(arg) ? "the app ended the call" : "the call rang unanswered");
		} else if (step.startsWith("notice:")) {
			Notification notice = notices().stream().filter(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))
					.contains(arg)).findFirst().orElseThrow(() -> new IllegalStateException("no notice holds " + arg));
			notice.contentIntent.send();
		} else if (step.startsWith("menu:")) {
			Activity shown = shown(screen);
			RoboMenu menu = new RoboMenu(shown);
			shown.onCreateOptionsMenu(menu);
			shown.onPrepareOptionsMenu(menu);
			MenuItem item = menu.findMenuItem(arg);
			if (item == null) {
				throw new IllegalStateException("no menu item " + arg);
			}
			shown.onOptionsItemSelected(item);
		} else if (step.startsWith("tap:") || step.startsWith("hold:")) {
			View view = findText(top, arg);
			if (view == null) {
				throw new IllegalStateException("no view shows " + arg);
			}
			boolean hold = step.startsWith("hold:");
			while (!(hold ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof View
					&& !(view.getParent() instanceof AdapterView)) {
				view = (View) view.getParent();
			}
			if (view.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				int position = list.getPositionForView(view);
				long id = list.getItemIdAtPosition(position);
				if (hold && (list.getOnItemLongClickListener() == null
						|| !list.getOnItemLongClickListener().onItemLongClick(list, view, position, id))) {
					list.showContextMenuForChild(view);
				} else if (!hold && !list.performItemClick(view, position, id)) {
					view.performClick();
				}
			} else if (hold) {
				view.performLongClick();
			} else {
				view.performClick();
			}
		}
		idle();
		return screen;
	}

	/** Creates each service the app started (once) and hands its binder to bindService callers. */
	private void runStartedServices(Application app) throws Exception {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			Service service = services.get(name);
			if (service == null) {
				Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
				service = Robolectric.buildService(type, intent).create().get();
				services.put(name, service);
				shadowOf(app).setComponentNameAndServiceForBindService(
						new ComponentName(app, type), service.onBind(intent));
			}
			service.onStartCommand(intent, 0, services.size());
		}
	}

	/** The screen's activity, title and texts, and where its picture was saved. */
	public static String describe(Activity screen) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
		StringBuilder out = new StringBuilder("screen: " + screen.getClass().getName()
				+ (dialog != null && dialog.isShowing() ? " (with a dialog)" : "") + "\ntitle: " + screen.getTitle() + "\ntexts:");
		collectTexts(screen.getWindow().getDecorView(), out);
		if (top != screen.getWindow().getDecorView()) {
			collectTexts(top, out);
		}
		File picture = new File("target/app-start.png").getAbsoluteFile();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(top.getWidth(), 1), Math.max(top.getHeight(), 1), Bitmap.Config.ARGB_8888);
		top.draw(new Canvas(bitmap));
		try (FileOutputStream file = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
		}
		return out.append("\npicture: ").append(picture).toString();
	}

	private static void collectTexts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
