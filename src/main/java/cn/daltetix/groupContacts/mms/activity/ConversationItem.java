package cn.daltetix.groupContacts.mms.activity;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;

import cn.daltetix.groupContacts.index.ContactIndex;
import cn.daltetix.groupContacts.model.FileInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * What a conversation row shows, read from one row of the conversation query (columns of
 * com.android.mms.a.i.ALL_THREADS_PROJECTION).
 */
final class ConversationItem {

	private final com.android.mms.a.i conversation;
	private final long date;
	private final int count;
	private final String body;
	private final boolean attachment;
	private String number;

	ConversationItem(Context context, Cursor cursor) {
		conversation = com.android.mms.a.i.a(context, cursor);
		date = cursor.getLong(1);
		count = cursor.getInt(2);
		String snippet = cursor.getString(4);
		body = snippet == null ? "" : snippet;
		attachment = cursor.getInt(8) != 0;
		refresh();
	}

	/**
	 * Reads the recipients again (after a contact changed): the local contact's name, else the
	 * number; several are joined with ", ".
	 */
	final void refresh() {
		StringBuilder sb = new StringBuilder();
		List recipients = conversation.e();
		for (int n = 0; n < recipients.size(); n++) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			String phone = ((com.android.mms.a.a_2) recipients.get(n)).c();
			FileInfo contact = ContactIndex.getInstance().findByNumber(phone);
			String name = contact == null ? null : contact.getTitle();
			sb.append(name != null && name.length() > 0 ? name : phone);
		}
		number = sb.toString();
	}

	/**
	 * The recipients as shown (see refresh).
	 */
	final String getNumber() {
		return number;
	}

	final int getCount() {
		return count;
	}

	final boolean hasAttachment() {
		return attachment;
	}

	/**
	 * Time of day for today's messages, else the date.
	 */
	final String getDate() {
		String pattern = DateUtils.isToday(date) ? "HH:mm" : "yyyy-MM-dd";
		return new SimpleDateFormat(pattern).format(new Date(date));
	}

	final String getBody() {
		return body;
	}

	final List getRecipients() {
		return conversation.e();
	}

	final long getThreadId() {
		return conversation.b();
	}
}
