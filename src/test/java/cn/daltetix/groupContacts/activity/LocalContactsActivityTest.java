package cn.daltetix.groupContacts.activity;

import static cn.daltetix.groupContacts.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.ListView;

import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.AppStart;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.FileInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Local contacts (startup screen 2): the sorted list, search, details, new contact and the long-press menu. */
public class LocalContactsActivityTest extends AppHarness {

	static String names(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			b.append(o instanceof ContactEntry ? ((ContactEntry) o).getContact().getName() : ((FileInfo) o).getTitle()).append('|');
		}
		return b.toString();
	}

	@Test
	public void listSearchDetailsNewAndDelete() throws Exception {
		long zhang = Device.addContact("张三", "13911112222");
		Device.addContact("李四", "13933334444", "13933335555"); // listed once
		Device.addContact("王五", "13955556666");
		RuntimeEnvironment.getApplication().getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("cn.daltetix.system.config.license", true).putInt("system.config.startup_form", 2).commit();
		LocalContactsActivity screen = (LocalContactsActivity) new AppStart().launch(null, null);
		ListView list = screen.contactList.getListView();
		for (int i = 0; i < 200 && list.getAdapter().getCount() < 3; i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals("李四|王五|张三|", names(list));

		screen.searchInput.setText("zs");
		for (int i = 0; i < 200 && !names(list).equals("张三|"); i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals("张三|", names(list));
		click(list, 0);
		assertEquals((int) zhang, shadowOf(screen).getNextStartedActivity().getIntExtra("contact_id", 0));
		screen.onBackPressed();
		assertEquals("李四|王五|张三|", names(list));

		screen.findViewById(R.id.right_button_layout).performClick();
		assertEquals(-1, shadowOf(screen).getNextStartedActivity().getIntExtra("contact_id", 0));

		assertTrue(longPress(screen, list, 2, R.id.contacts_context_menu_edit));
		assertEquals((int) zhang, shadowOf(screen).getNextStartedActivity().getIntExtra("contact_id", 0));
		assertTrue(longPress(screen, list, 2, R.id.contacts_context_menu_share_card));
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("姓名:张三\n"));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("13911112222"));
		assertTrue(longPress(screen, list, 2, R.id.contacts_context_menu_delete));
		assertEquals("联系人已删除", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Device.count(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts._ID + "=" + zhang));
		for (int i = 0; i < 200 && list.getAdapter().getCount() > 2; i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals("李四|王五|", names(list));
	}
}
