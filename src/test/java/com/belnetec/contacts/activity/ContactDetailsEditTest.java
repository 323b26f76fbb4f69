package com.belnetec.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.daltetix.groupContacts.AppHarness;
import cn.daltetix.groupContacts.AppStart;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.LocalContactsActivity;
import cn.daltetix.groupContacts.mms.activity.MMsSmsSessionActivity;
import cn.daltetix.groupContacts.view.TitlePanel;

import com.belnetec.contacts.label.view.ContactLabelListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.graphics.BitmapFactory;
import android.os.Looper;
import cn.daltetix.groupContacts.view.LocalContactListView;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** A local contact's details screen and the contact editor, opened from the local contacts tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactDetailsEditTest extends AppHarness {

	/** The local contacts tab, opened from the startup screen's toolbar, once its list is loaded. */
	static LocalContactsActivity openLocalContacts(int count) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE).edit()
				.putBoolean("cn.daltetix.system.config.license", true).putInt("system.config.startup_form", 3).commit();
		AppStart start = new AppStart();
		Activity screen = start.launch(null, null);
		screen.findViewById(R.id.main_toolbar_local_contacts).performClick();
		LocalContactsActivity local = (LocalContactsActivity) start.follow(RuntimeEnvironment.getApplication(), screen);
		ListView list = ((LocalContactListView) local.findViewById(R.id.local_contacts_list)).getListView();
		ContactBackupTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return local;
	}

	static ContactDetailsActivity openDetails(String name) throws Exception {
		LocalContactsActivity local = openLocalContacts(1);
		((LocalContactListView) local.findViewById(R.id.local_contacts_list)).getListView().performItemClick(null, 0, 0);
		return (ContactDetailsActivity) MoreScreenTest.tap(new View(local));
	}

	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void detailsShowTheContactAndItsActions() throws Exception {
		long zhang = Device.addContact("张三", "13900000001");
		ContactBackupTest.addData(zhang, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "zhang@example.cn", Email.TYPE, "2");
		ContactBackupTest.addData(zhang, Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, "达特科技", Organization.TITLE, "经理");
		Device.addGroup("同事", zhang);

		ContactDetailsActivity details = openDetails("张三");
		String shown = texts(details.getWindow().getDecorView());
		for (String part : new String[] { "张三", "达特科技", "经理", "13900000001", "zhang@example.cn", "同事", "Default" }) {
			assertTrue(part + " in " + shown, shown.contains(part));
		}

		ContactLabelListView phones = (ContactLabelListView) details.findViewById(R.id.phone_list);
		phones.getChildAt(0).findViewById(R.id.layout_call).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
		phones.getChildAt(0).findViewById(R.id.layout_sms).performClick();
		Intent sms2 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MMsSmsSessionActivity.class.getName(), sms2.getComponent().getClassName());
		assertEquals("13900000001", String.valueOf(sms2.getCharSequenceExtra("address")));

		details.findViewById(R.id.share_label).findViewById(R.id.contact_attrib_label_layout).performClick();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent card = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(details.buildShareText(), card.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(details.buildShareText(), details.buildShareText().contains("张三")
				&& details.buildShareText().contains(":13900000001"));

		((TitlePanel) details.findViewById(R.id.title_panel)).getRightLayout().performClick();
		Intent edit = shadowOf(details).getNextStartedActivityForResult().intent;
		assertEquals(ContactEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals((int) zhang, edit.getIntExtra("contact_id", -1));
	}

	@Test
	public void newContactIsSavedWithNameAndPhone() throws Exception {
		LocalContactsActivity local = openLocalContacts(0);
		((TitlePanel) local.findViewById(R.id.title_panel)).getRightLayout().performClick();
		ContactEditActivity edit = (ContactEditActivity) MoreScreenTest.tap(new View(local));

		// Neither name nor phone: refused.
		((TitlePanel) edit.findViewById(R.id.title_panel)).getRightLayout().performClick();
		assertEquals("保存失败,名字和号码不能都空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Device.count(ContactsContract.Contacts.CONTENT_URI, null));

		((EditText) edit.findViewById(R.id.contact_name)).setText("孙十");
		ContactLabelListView phones = (ContactLabelListView) edit.findViewById(R.id.phone_list);
		((EditText) phones.getChildAt(0).findViewById(R.id.label_content)).setText("13900000010");
		ContactLabelListView emails = (ContactLabelListView) edit.findViewById(R.id.email_list);
		((EditText) emails.getChildAt(0).findViewById(R.id.label_content)).setText("sun@example.cn");
		((TitlePanel) edit.findViewById(R.id.title_panel)).getRightLayout().performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());

		assertEquals(1, Device.count(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.DISPLAY_NAME + "=?", "孙十"));
		assertEquals("[13900000010]", Device.column(Phone.CONTENT_URI, Phone.NUMBER, Phone.DISPLAY_NAME + "=?", "孙十").toString());
		assertEquals("[sun@example.cn]", Device.column(Email.CONTENT_URI, Email.ADDRESS, ContactsContract.Data.DISPLAY_NAME + "=?", "孙十").toString());
		// Blank rows of the other kinds are not stored.
		assertEquals(3, Device.count(ContactsContract.Data.CONTENT_URI, ContactsContract.Data.DISPLAY_NAME + "=?", "孙十"));
	}

	@Test
	public void editFromDetailsWritesTheChangesAndDetailsShowThem() throws Exception {
		long zhang = Device.addContact("张三", "13900000001");
		ContactBackupTest.addPhoto(zhang, 300);
		long colleagues = Device.addGroup("同事");
		long family = Device.addGroup("家人");

		ContactDetailsActivity details = openDetails("张三");
		assertEquals(View.GONE, details.findViewById(R.id.contact_company).getVisibility());
		((TitlePanel) details.findViewById(R.id.title_panel)).getRightLayout().performClick();
		ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
		ContactEditActivity edit = Robolectric.buildActivity(ContactEditActivity.class, request.intent).setup().get();
		assertEquals("张三", ((TextView) edit.findViewById(R.id.contact_name)).getText().toString());

		ContactLabelListView phones = (ContactLabelListView) edit.findViewById(R.id.phone_list);
		((EditText) phones.getChildAt(0).findViewById(R.id.label_content)).setText("13900000099");
		// Add field → company.
		edit.findViewById(R.id.label_add).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		ContactLabelListView companies = (ContactLabelListView) edit.findViewById(R.id.company_list);
		((EditText) companies.getChildAt(0).findViewById(R.id.label_content)).setText("达特科技");
		// Groups: a cancelled choice is dropped, an accepted one is kept.
		edit.findViewById(R.id.group_label).findViewById(R.id.contact_attrib_label_layout).performClick();
		AlertDialog groups = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(groups).clickOnItem(1);
		groups.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		edit.findViewById(R.id.group_label).findViewById(R.id.contact_attrib_label_layout).performClick();
		groups = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(groups).clickOnItem(0);
		groups.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Looper.getMainLooper();
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
		((TitlePanel) edit.findViewById(R.id.title_panel)).getRightLayout().performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		String id = String.valueOf(zhang);
		assertEquals("[13900000099]", Device.column(Phone.CONTENT_URI, Phone.NUMBER, Phone.CONTACT_ID + "=?", id).toString());
		assertEquals("[达特科技]", Device.column(ContactsContract.Data.CONTENT_URI, Organization.COMPANY,
				ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?", id, Organization.CONTENT_ITEM_TYPE).toString());
		assertEquals("[" + colleagues + "]", Device.column(ContactsContract.Data.CONTENT_URI,
				ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, ContactsContract.Data.CONTACT_ID + "=? AND "
				+ ContactsContract.Data.MIMETYPE + "=?", id, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE).toString());
		// The stored photo keeps its size: it is not replaced by the scaled copy the editor shows.
		assertEquals(300, BitmapFactory.decodeStream(ContactsContract.Contacts.openContactPhotoInputStream(
				RuntimeEnvironment.getApplication().getContentResolver(),
				ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, zhang))).getWidth());

		// Back on the details screen, the changes show.
		shadowOf(details).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		String shown = texts(details.getWindow().getDecorView());
		for (String part : new String[] { "13900000099", "达特科技", "同事" }) {
			assertTrue(part + " in " + shown, shown.contains(part));
		}
		assertTrue(shown, !shown.contains("13900000001") && !shown.contains("家人"));
	}
}
