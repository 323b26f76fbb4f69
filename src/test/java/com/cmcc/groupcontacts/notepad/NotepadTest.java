package com.cmcc.groupcontacts.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.account.Account;
import cn.daltetix.groupContacts.account.AccountGroup;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.network.ContactApi;
import com.cmcc.groupcontacts.CmccJobs;
import com.cmcc.groupcontacts.notepad.activity.NoteAddActivity;
import com.cmcc.groupcontacts.notepad.activity.NoteCategoryListActivity;
import com.cmcc.groupcontacts.notepad.activity.NoteEditActivity;
import com.cmcc.groupcontacts.notepad.activity.NoteListActivity;
import com.cmcc.groupcontacts.notepad.dao.NoteDao;
import com.cmcc.groupcontacts.notepad.data.NoteData;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.server.StandInServer;

/** The notepad: categories, notes in them, and the backup on the server. */
public class NotepadTest extends CmccJobs {

	/** Picks an entry of the title's chooser (the last one opens the category management). */
	private static void choose(Activity screen, int item) {
		screen.findViewById(R.id.title_text_layout).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
		idle();
	}

	private static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.title_text)).getText().toString();
	}

	private static String shown(ListView list, int id) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < rows(list).getChildCount(); i++)
			b.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append('|');
		return b.toString();
	}

	/** Types into the latest dialog's text field and presses its first button. */
	private static void name(String text) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** Saves the note screen and hands its result to the list, which comes back, as the system does. */
	private static void save(ActivityController<NoteListActivity> notes, Intent opened, Activity note) {
		note.findViewById(R.id.note_add_save_button).performClick();
		assertTrue(note.isFinishing());
		shadowOf(notes.get()).receiveResult(opened, Activity.RESULT_OK, shadowOf(note).getResultIntent());
		notes.resume();
	}

	/** Opens what the list started, the list going to the background. */
	private <T extends Activity> T from(ActivityController<NoteListActivity> notes, Class<T> type, Intent opened) {
		notes.pause();
		return open(type, opened);
	}

	private ActivityController<NoteListActivity> openNotepad() {
		return Robolectric.buildActivity(NoteListActivity.class, fromMore("记事本")).setup();
	}

	private static void addNote(String content) {
		NoteData note = new NoteData();
		note.content = content;
		note.categoryId = 1;
		note.createTime = note.lastUpdateTime = System.currentTimeMillis();
		new NoteDao().insert(note);
	}

	@Test
	public void notesInCategories() throws Exception {
		ActivityController<NoteListActivity> screen = openNotepad();
		NoteListActivity notes = screen.get();
		ListView list = notes.findViewById(R.id.notepad_listview);
		assertEquals("默认分类", title(notes));
		choose(notes, 1);
		NoteCategoryListActivity categories = from(screen, NoteCategoryListActivity.class, next(notes));
		ListView categoryList = categories.findViewById(R.id.notecategory_listview);
		categories.findViewById(R.id.right_button_layout).performClick();
		name("");
		assertEquals("分类名称不能为空！", toast());
		categories.findViewById(R.id.right_button_layout).performClick();
		name("工作");
		tap(categoryList, 1);
		name("工作日");
		assertEquals("默认分类|工作日|", shown(categoryList, R.id.notecategory_name));
		screen.resume();

		notes.findViewById(R.id.right_button_layout).performClick();
		Intent opened = next(notes);
		NoteAddActivity add = from(screen, NoteAddActivity.class, opened);
		choose(add, 1);
		((EditText) add.findViewById(R.id.note_content_text)).setText("买菜");
		save(screen, opened, add);
		assertEquals("工作日", title(notes));
		assertEquals("买菜|", shown(list, R.id.notepad_list_content));

		// an edit keeps the note's category unless another is chosen
		tap(list, 0);
		opened = next(notes);
		NoteEditActivity edit = from(screen, NoteEditActivity.class, opened);
		assertEquals("工作日", title(edit));
		((EditText) edit.findViewById(R.id.note_edit_content_text)).setText("买菜和水果");
		save(screen, opened, edit);
		assertEquals("买菜和水果|", shown(list, R.id.notepad_list_content));
		tap(list, 0);
		opened = next(notes);
		edit = from(screen, NoteEditActivity.class, opened);
		choose(edit, 0);
		save(screen, opened, edit);
		assertEquals("默认分类", title(notes));
		assertEquals("买菜和水果|", shown(list, R.id.notepad_list_content));

		longPress(notes, list, 0, "删除");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void deletingEveryCategoryWithItsNotesLeavesAWorkingNotepad() throws Exception {
		addNote("开会");
		ActivityController<NoteListActivity> screen = openNotepad();
		choose(screen.get(), 1);
		NoteCategoryListActivity categories = from(screen, NoteCategoryListActivity.class, next(screen.get()));
		ListView categoryList = categories.findViewById(R.id.notecategory_listview);
		rows(categoryList).getChildAt(0).findViewById(R.id.notecategory_list_item_delete).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, new NoteDao().findAll().size());
		screen.resume();
		// the notepad still opens, takes a note and edits it
		ActivityController<NoteListActivity> again = openNotepad();
		ListView list = again.get().findViewById(R.id.notepad_listview);
		assertEquals(0, list.getAdapter().getCount());
		again.get().findViewById(R.id.right_button_layout).performClick();
		Intent opened = next(again.get());
		NoteAddActivity add = from(again, NoteAddActivity.class, opened);
		((EditText) add.findViewById(R.id.note_content_text)).setText("买菜");
		save(again, opened, add);
		tap(list, 0);
		NoteEditActivity edit = open(NoteEditActivity.class, next(again.get()));
		assertEquals("买菜", ((EditText) edit.findViewById(R.id.note_edit_content_text)).getText().toString());
		categories.findViewById(R.id.right_button_layout).performClick();
		name("生活");
		assertEquals("生活|", shown(categoryList, R.id.notecategory_name));
	}

	@Test
	public void backupToTheServerAndRestore() throws Exception {
		addNote("开会");
		ActivityController<NoteListActivity> screen = openNotepad();
		NoteListActivity notes = screen.get();
		ListView list = notes.findViewById(R.id.notepad_listview);
		// no registered SIM: the server is not asked
		notes.findViewById(R.id.note_list_backup_button).performClick();
		assertEquals("备份失败！", toast());

		StandInServer server = StandInServer.start(0);
		try {
			ContactApi.baseUrl = server.baseUrl();
			ContactApi.serviceUrl = server.serviceUrl();
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567801");
			AccountGroup group = ContactApi.getInstance().register("", "");
			((Account) group.getAccounts().get(0)).setImsi("460001234567801");
			assertTrue(ContactDao.saveAccount(group));
			notes.findViewById(R.id.note_list_backup_button).performClick();
			assertEquals("备份成功！", toast());
			// the category goes with its note; the restore brings both back at once
			choose(notes, 1);
			NoteCategoryListActivity categories = from(screen, NoteCategoryListActivity.class, next(notes));
			rows(categories.findViewById(R.id.notecategory_listview)).getChildAt(0).findViewById(R.id.notecategory_list_item_delete).performClick();
			press(DialogInterface.BUTTON_POSITIVE);
			screen.resume();
			assertEquals("分类管理", title(notes));
			assertEquals(0, list.getAdapter().getCount());
			notes.findViewById(R.id.note_list_restore_button).performClick();
			assertEquals("恢复成功！", toast());
			assertEquals("默认分类", title(notes));
			assertEquals("开会|", shown(list, R.id.notepad_list_content));
		} finally {
			server.stop();
		}
	}
}
