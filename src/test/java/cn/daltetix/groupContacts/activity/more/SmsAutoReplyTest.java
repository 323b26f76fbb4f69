package cn.daltetix.groupContacts.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import cn.daltetix.groupContacts.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SMS auto-reply settings: on/off, dates, hours and text, saved to the prefs the receiver reads. */
public class SmsAutoReplyTest extends MoreJobs {

	private static void touch(View field) {
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	private static void date(View field, int year, int month, int day) {
		touch(field);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void time(View field, int hour, int minute) {
		touch(field);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SmsAutoReplyActivity turnOn() throws Exception {
		SmsAutoReplyActivity reply = open(SmsAutoReplyActivity.class, fromMore(app.getString(R.string.more_smsautoreply_title)));
		assertFalse(reply.startDayEdit.isEnabled());
		((CheckBox) reply.findViewById(R.id.sms_auto_setting)).setChecked(true);
		assertEquals(app.getString(R.string.smsautoreply_alertdialog_attention_msg),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertTrue(reply.startDayEdit.isEnabled());
		return reply;
	}

	@Test
	public void theChosenPeriodAndTextAreSaved() throws Exception {
		SmsAutoReplyActivity reply = turnOn();
		date(reply.startDayEdit, 2024, 2, 5);
		time(reply.startTimeEdit, 8, 5);
		date(reply.endDayEdit, 2024, 2, 7);
		time(reply.endTimeEdit, 18, 30);
		reply.contentEdit.setText("我正在休假，稍后回复。");
		reply.findViewById(R.id.okButton).performClick();

		assertEquals(app.getString(R.string.smsautoreply_toast_ok), ShadowToast.getTextOfLatestToast());
		assertTrue(prefs().getBoolean("system.config.sms_reply_enable", false));
		assertEquals("从：2024年3月5日", prefs().getString("system.config.sms_reply_date_start", null));
		assertEquals("08:05", prefs().getString("system.config.sms_reply_time_start", null));
		assertEquals("18:30", prefs().getString("system.config.sms_reply_time_end", null));
		assertEquals("我正在休假，稍后回复。", prefs().getString("system.config.sms_reply_content", null));

		// Shown again when the screen reopens.
		SmsAutoReplyActivity again = open(SmsAutoReplyActivity.class);
		assertEquals("从：2024年3月5日", again.startDayEdit.getText().toString());
	}

	@Test
	public void emptyFieldsAndAnEndBeforeTheStartAreRefusedAndCancelClears() throws Exception {
		SmsAutoReplyActivity reply = turnOn();
		date(reply.startDayEdit, 2024, 2, 5);
		time(reply.startTimeEdit, 8, 0);
		reply.findViewById(R.id.okButton).performClick();
		assertEquals(app.getString(R.string.smsautoreply_toast_empty), ShadowToast.getTextOfLatestToast());

		date(reply.endDayEdit, 2024, 2, 5);
		time(reply.endTimeEdit, 7, 59);
		reply.contentEdit.setText("外出");
		reply.findViewById(R.id.okButton).performClick();
		assertEquals(app.getString(R.string.smsautoreply_toast_date_check), ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().getBoolean("system.config.sms_reply_enable", false));

		time(reply.endTimeEdit, 8, 1);
		reply.findViewById(R.id.okButton).performClick();
		assertTrue(prefs().getBoolean("system.config.sms_reply_enable", false));
		reply.findViewById(R.id.clearButton).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.smsautoreply_toast_cancel), ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().getBoolean("system.config.sms_reply_enable", true));
		assertEquals("", prefs().getString("system.config.sms_reply_content", null));
		assertFalse(reply.startDayEdit.isEnabled());
	}
}
