package com.belnetec.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListView;
import android.widget.TextView;

import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.views.PagedGridLayout;

import com.belnetec.contacts.view.DupContactView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

/** Merging duplicate local contacts, from the "More" grid. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactMergeTest extends AppHarness {

	/** More → "联系人去重": waits for the scan and returns the screen it opened (null if none). */
	static ContactMergeActivity openMerge() throws Exception {
		MainMoreFunctionActivity more = MoreScreenTest.openMore(null);
		PagedGridLayout grid = (PagedGridLayout) more.viewFlipper.getChildAt(0);
		ShadowToast.reset();
		grid.getChildAt(10).performClick();
		ContactBackupTest.waitFor(() -> more.mergeTask.dialog == null);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : Robolectric.buildActivity(ContactMergeActivity.class, next).setup().get();
	}

	@Test
	public void mergeJoinsDuplicatesIntoTheFirst() throws Exception {
		long wang = Device.addContact("王五", "13900000005");
		ContactBackupTest.addData(wang, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "wang@example.cn", Email.TYPE, "2");
		long wang2 = Device.addContact("王五", "13900000006");
		Device.addContact("赵六", "13900000007");
		Device.addContact("钱七", "13900000007");

		ContactMergeActivity merge = openMerge();
		ListView list = (ListView) merge.findViewById(R.id.list_view);
		assertEquals(2, list.getAdapter().getCount());
		DupContactView row = null;
		for (int i = 0; i < 2; i++) {
			DupContactView view = (DupContactView) list.getAdapter().getView(i, null, list);
			if (ContactDetailsEditTest.texts(view).contains("王五")) {
				row = view;
			}
		}
		assertTrue(ContactDetailsEditTest.texts(row), ContactDetailsEditTest.texts(row).contains("wang@example.cn"));
		assertTrue(ContactDetailsEditTest.texts(row), ContactDetailsEditTest.texts(row).contains("13900000006"));

		row.findViewById(R.id.button).performClick();
		ShadowActivity.IntentForResult request = shadowOf(merge).getNextStartedActivityForResult();
		ContactEditActivity edit = Robolectric.buildActivity(ContactEditActivity.class, request.intent).setup().get();
		assertEquals("王五", ((TextView) edit.findViewById(R.id.contact_name)).getText().toString());
		assertEquals(2, edit.phones.size());
		assertEquals(1, edit.emails.size());
		((TitlePanel) edit.findViewById(R.id.title_panel)).getRightLayout().performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		assertEquals(1, Device.count(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.DISPLAY_NAME + "=?", "王五"));
		assertEquals(0, Device.count(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts._ID + "=?", String.valueOf(wang2)));
		assertEquals("[13900000005, 13900000006]", Device.column(Phone.CONTENT_URI, Phone.NUMBER,
				Phone.CONTACT_ID + "=?", String.valueOf(wang)).toString());
		assertEquals("[wang@example.cn]", Device.column(Email.CONTENT_URI, Email.ADDRESS,
				Email.CONTACT_ID + "=?", String.valueOf(wang)).toString());

		// Back on the merge list, the scan runs again: only 赵六/钱七 are left.
		shadowOf(merge).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		ContactBackupTest.waitFor(() -> merge.loadingDialog.dialog == null);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void noDuplicatesSaysSo() throws Exception {
		Device.addContact("张三", "13900000001");
		Device.addContact("李四", "13900000002");
		assertNull(openMerge());
		assertEquals("无重复联系人！", ShadowToast.getTextOfLatestToast());
	}
}
