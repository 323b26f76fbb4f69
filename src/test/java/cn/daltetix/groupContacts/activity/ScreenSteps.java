package cn.daltetix.groupContacts.activity;

import static cn.daltetix.groupContacts.AppHarness.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import cn.daltetix.groupContacts.adapter2.GroupContactsAdapter;
import cn.daltetix.groupContacts.model.ContactBase;
import cn.daltetix.groupContacts.model.FileInfo;
import cn.daltetix.groupContacts.model.NodeTree;
import cn.daltetix.groupContacts.model.tree.NodeData;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.shadows.ShadowToast;

/** Not a test: the user's steps on lists, menus and toasts, shared by the screen tests of this package. */
final class ScreenSteps {

	/** The row names of a list, joined with '|'. */
	static String texts(ListAdapter adapter) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object o = adapter.getItem(i);
			if (o instanceof Cursor)
				o = GroupContactsAdapter.readEntry((Cursor) o).getName();
			else if (o instanceof FileInfo)
				o = ((FileInfo) o).getTitle();
			else if (o instanceof NodeData)
				o = ((NodeData) o).getName();
			else if (o instanceof ContactBase)
				o = ((ContactBase) o).getNumber();
			else if (o instanceof NodeTree)
				o = ((NodeTree) o).getData2().getName();
			b.append(o).append('|');
		}
		return b.toString();
	}

	/** Lets the main looper run until the list shows the expected rows (filters run on their own thread). */
	static String waitForList(AbsListView list, String expected) throws Exception {
		String shown = "";
		for (int i = 0; i < 200 && !(shown = texts(list.getAdapter())).equals(expected); i++) {
			Thread.sleep(50);
			idle();
		}
		return shown;
	}

	static void click(AbsListView list, int position) {
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
		idle();
	}

	/** Long-press as the framework plays it: the list's menu info, then the chosen item; false without it. */
	static boolean longPress(Activity screen, AbsListView list, int position, int itemId) {
		shadowOf(list).populateItems();
		list.showContextMenuForChild(list.getChildAt(position));
		ContextMenuBuilder menu = new ContextMenuBuilder(screen);
		list.createContextMenu(menu);
		if (menu.findItem(itemId) == null)
			return false;
		screen.onContextItemSelected(menu.findItem(itemId));
		idle();
		return true;
	}

	/** Waits for the next toast (shown from a thread of the app's own). */
	static String waitForToast() throws Exception {
		ShadowToast.reset();
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}
}
