package cn.daltetix.groupContacts.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.HolidayTypeListActivity;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.network.ContactApi;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Group SMS: recipients from the pickers and typed numbers, signature, counter, the send queue and the sent box. */
public class GroupSmsTest extends MoreJobs {

	private SmsSendActivity openSms() throws Exception {
		return open(SmsSendActivity.class, fromMore(app.getString(R.string.more_sms_title)));
	}

	private static void typeNumbers(SmsSendActivity sms, String numbers) {
		sms.findViewById(R.id.contacts_write).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(numbers);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void recipientsFromPickersAndTypedNumbersEachGetTheMessageWithTheSignature() throws Exception {
		Device.addContact("张三", "13911112222");
		Device.addContact("李四", "13922223333");
		prefs().edit().putString("system.config.sms_signature", "王建国").commit();
		startRegistered();
		ContactDao.saveTree(ContactApi.getInstance().downloadContacts(null, "C002", "dept_contacts", "G201"));
		SmsSendActivity sms = openSms();
		indexed(2);

		sms.findViewById(R.id.local_contacts_add).performClick();
		Intent pick = nextStarted(sms);
		SelectContactsLocalActivity local = open(SelectContactsLocalActivity.class, pick);
		((CheckBox) local.findViewById(R.id.contacts_check_all)).setChecked(true);
		local.findViewById(R.id.complete_button).performClick();
		shadowOf(sms).receiveResult(pick, Activity.RESULT_OK, null);

		sms.findViewById(R.id.group_contacts_add).performClick();
		pick = nextStarted(sms);
		SelectContactsGroupActivity group = open(SelectContactsGroupActivity.class, pick);
		waitFor(() -> group.allContacts != null);
		((CheckBox) group.findViewById(R.id.contacts_check_all)).setChecked(true);
		group.findViewById(R.id.complete_button).performClick();
		shadowOf(sms).receiveResult(pick, Activity.RESULT_OK, null);

		typeNumbers(sms, "13933334444,,13933334444,"); // empty pieces and the repeat are skipped
		assertEquals(app.getString(R.string.more_sms_added_count) + 5, sms.contactsCountText.getText().toString());

		sms.contentEdit.setText("周五下午三点开会");
		sms.findViewById(R.id.signal_button).performClick();
		String text = "周五下午三点开会\n王建国";
		assertEquals((402 - text.length()) + "/1", sms.contentLengthText.getText().toString());
		sms.findViewById(R.id.send_button).performClick();
		assertEquals(app.getString(R.string.message_sms_send_finish), ShadowToast.getTextOfLatestToast());
		assertEquals(1, Device.count(Uri.parse("content://sms/sent"), "body=?", text));

		// The queue sends one at a time, each after the radio's receipt of the one before.
		for (int i = 1; i <= 5; i++) {
			for (int t = 0; t < 150 && Device.sentSms().size() < i; t++)
				Thread.sleep(100);
			Device.sentSms().get(i - 1).result(Activity.RESULT_OK);
			shadowOf(Looper.getMainLooper()).idle(); // the receipt reaches the queue
		}
		List<Device.Sms> sent = Device.sentSms();
		assertEquals(text, sent.get(0).text);
		assertEquals("[13900000011, 13900000012, 13911112222, 13922223333, 13933334444]",
				sent.stream().map(s -> s.to).sorted().collect(java.util.stream.Collectors.toList()).toString());
	}

	@Test
	public void noRecipientsNoTextAndMoreThanFiftyAreCheckedBeforeSending() throws Exception {
		startRegistered();
		SmsSendActivity sms = openSms();
		sms.contentEdit.setText("通知");
		sms.findViewById(R.id.send_button).performClick();
		assertEquals(app.getString(R.string.message_sms_phone_null), ShadowToast.getTextOfLatestToast());

		StringBuilder numbers = new StringBuilder();
		for (int i = 0; i < 51; i++)
			numbers.append(13700000000L + i).append(',');
		typeNumbers(sms, numbers.toString());
		sms.contentEdit.setText("  ");
		sms.findViewById(R.id.send_button).performClick();
		assertEquals(app.getString(R.string.message_sms_content_null), ShadowToast.getTextOfLatestToast());

		sms.contentEdit.setText("通知");
		sms.findViewById(R.id.send_button).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(app.getString(R.string.message_sms_send_tip), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, Device.sentSms().size());
		assertEquals(51, sms.selectedContacts.size());

		sms.titlePanel.getRightLayout().performClick(); // the template button
		Intent holiday = nextStarted(sms);
		assertEquals(HolidayTypeListActivity.class.getName(), holiday.getComponent().getClassName());
		assertEquals("SmsSendActivity", holiday.getStringExtra("targetActivity"));
		assertEquals(51, ((List) holiday.getSerializableExtra("CONTACT_LIST")).size());
	}
}
