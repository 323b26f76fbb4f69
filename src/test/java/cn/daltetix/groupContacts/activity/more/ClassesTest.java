package cn.daltetix.groupContacts.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.data.ClassDao;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.model.tree.TreeGroup;
import cn.daltetix.groupContacts.network.ContactApi;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Classes (the user's own groups): create, rename, open, add members from the directory, delete members and classes. */
public class ClassesTest extends MoreJobs {

	private static void ok(String text) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (text != null)
			((android.widget.EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void menu(ContactsClassSettingActivity classes, int row, int which) {
		classes.contactsList.getOnItemLongClickListener().onItemLongClick(classes.contactsList, null, row, row);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String nameAt(ContactsClassSettingActivity classes, int row) {
		return classes.adapter.getItemAt(row).getDisplayName();
	}

	@Test
	public void withoutARegisteredSimDeleteSelectAllAndSearchFindNothingToDo() {
		ContactsClassSettingActivity classes = open(ContactsClassSettingActivity.class);
		classes.findViewById(R.id.delete_button).performClick();
		assertEquals(0, classes.adapter.getCount());
		SelectContactsGroupActivity group = open(SelectContactsGroupActivity.class);
		((CheckBox) group.findViewById(R.id.contacts_check_all)).setChecked(true);
		SelectContactsClassActivity picker = open(SelectContactsClassActivity.class);
		((CheckBox) picker.findViewById(R.id.contacts_check_all)).setChecked(true);
		picker.searchInput.setText("张");
		assertEquals(0, picker.adapter.getCount());
	}

	@Test
	public void createRenameOpenAddMembersDeleteMembersAndDeleteTheClass() throws Exception {
		startRegistered();
		ContactDao.saveTree(ContactApi.getInstance().downloadContacts(null, "C001", "all_contacts", ""));
		SmsSendActivity sms = open(SmsSendActivity.class, fromMore(app.getString(R.string.more_sms_title)));
		sms.findViewById(R.id.class_contacts_add).performClick();
		SelectContactsClassActivity picker = open(SelectContactsClassActivity.class, nextStarted(sms));
		picker.findViewById(R.id.complete_button).performClick();
		ContactsClassSettingActivity classes = open(ContactsClassSettingActivity.class, nextStarted(picker));
		waitFor(() -> classes.contactItems != null);

		classes.findViewById(R.id.add_button).performClick();
		ok("同事");
		assertEquals(1, classes.adapter.getCount());
		menu(classes, 0, 0);
		ok("好友");
		assertEquals("好友", nameAt(classes, 0));
		assertEquals("好友", ((TreeGroup) ClassDao.loadGroups().get(0)).getDisplayName());
		menu(classes, 0, 1); // open

		// Members from the directory: the whole company, twice (the second pick adds nobody).
		for (int i = 0; i < 2; i++) {
			classes.findViewById(R.id.add_button_group).performClick();
			Intent pick = nextStarted(classes);
			SelectContactsGroupActivity group = open(SelectContactsGroupActivity.class, pick);
			waitFor(() -> group.allContacts != null && group.adapter.getCount() == 1);
			((CheckBox) group.findViewById(R.id.contacts_check_all)).setChecked(true);
			group.findViewById(R.id.complete_button).performClick();
			shadowOf(classes).receiveResult(pick, Activity.RESULT_OK, null);
			assertEquals(7, classes.adapter.getCount());
		}
		assertEquals(7, ((TreeGroup) ClassDao.loadGroups().get(0)).getChildren().size());

		// Inside a class a long press gives no class menu.
		Dialog before = ShadowDialog.getLatestDialog();
		classes.contactsList.getOnItemLongClickListener().onItemLongClick(classes.contactsList, null, 0, 0);
		assertSame(before, ShadowDialog.getLatestDialog());

		String first = nameAt(classes, 0);
		ListView list = classes.contactsList;
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.check_box)).performClick();
		classes.findViewById(R.id.delete_button).performClick();
		assertEquals(6, classes.adapter.getCount());
		assertEquals(6, ((TreeGroup) ClassDao.loadGroups().get(0)).getChildren().size());
		for (int i = 0; i < 6; i++)
			assertNotEquals(first, nameAt(classes, i));

		classes.goBack();
		menu(classes, 0, 2); // delete
		assertEquals(0, classes.adapter.getCount());
		assertEquals(0, ClassDao.loadGroups().size());
	}
}
