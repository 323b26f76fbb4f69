package com.cmcc.groupcontacts;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import cn.daltetix.groupContacts.AppHarness;
import com.android.internal.view.menu.ContextMenuBuilder;
import com.belnetec.contacts.activity.MainMoreFunctionActivity;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Not a test: the user's steps on the firewall, notepad and number search screens, shared by their tests. */
public abstract class CmccJobs extends AppHarness {
	protected Application app;

	@Before
	public void setUpApp() {
		app = RuntimeEnvironment.getApplication();
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen the tile titled so in the "More" screen opens. */
	protected <T extends Activity> T fromMore(String title, Class<T> type) throws Exception {
		return open(type, fromMore(title));
	}

	/** The intent the tile titled so in the "More" screen starts. */
	protected Intent fromMore(String title) {
		MainMoreFunctionActivity more = open(MainMoreFunctionActivity.class, new Intent(app, MainMoreFunctionActivity.class));
		View tile = findTile(more.getWindow().getDecorView(), title);
		assertNotNull(title, tile);
		tile.performClick();
		return next(more);
	}

	/** The next activity the screen (or the app) started. */
	protected Intent next(Activity screen) {
		idle();
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next != null ? next : shadowOf(app).getNextStartedActivity();
	}

	/** The rows of a list, shown. */
	public static ListView rows(ListView list) {
		shadowOf(list).populateItems();
		return list;
	}

	/** Long-press on a row (the app's listener), then the item of the menu the screen builds. */
	public static void longPress(Activity screen, ListView list, int position, String item) {
		rows(list);
		View row = list.getChildAt(position);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
		menu(screen, list, item);
	}

	public static void tap(ListView list, int position) {
		rows(list);
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		idle();
	}

	/** Chooses an item of the context menu the view opens. */
	public static void menu(Activity screen, View view, String item) {
		ContextMenuBuilder menu = new ContextMenuBuilder(screen);
		view.createContextMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem entry = menu.getItem(i);
			if (item.equals(String.valueOf(entry.getTitle()))) {
				screen.onContextItemSelected(entry);
				idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + item);
	}

	/** Presses a button of the latest dialog. */
	public static void press(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
		idle();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
