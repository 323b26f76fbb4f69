// Stand-in for the obfuscated conversation class com.android.mms.a.i of the MMS library bundled
// with the original app (like AOSP Messaging's Conversation); no registry serves it. Called
// members only, on the SMS/MMS provider (content://mms-sms/conversations, canonical addresses).
package com.android.mms.a;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class i {

	/** Token of the query for all conversations. */
	public static final int ALL_THREADS_TOKEN = 1701;

	static final Uri ALL_THREADS_URI = Uri.parse("content://mms-sms/conversations?simple=true");
	static final Uri CANONICAL_ADDRESSES_URI = Uri.parse("content://mms-sms/canonical-addresses");

	/** Columns of the conversation query, in this order. */
	public static final String[] ALL_THREADS_PROJECTION = { "_id", "date", "message_count", "recipient_ids",
			"snippet", "snippet_cs", "read", "error", "has_attachment" };

	private static Context context;

	private final long threadId;
	private final List recipients;

	private i(long threadId, List recipients) {
		this.threadId = threadId;
		this.recipients = recipients;
	}

	/**
	 * Init: keeps the application context.
	 */
	public static void b(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/**
	 * Starts the query for all conversations, newest first; the handler's onQueryComplete gets the
	 * cursor (columns ALL_THREADS_PROJECTION).
	 */
	public static void b(AsyncQueryHandler handler) {
		handler.cancelOperation(ALL_THREADS_TOKEN);
		handler.startQuery(ALL_THREADS_TOKEN, null, ALL_THREADS_URI, ALL_THREADS_PROJECTION, null, null,
				"date DESC");
	}

	/**
	 * The conversation of the current row of a cursor from b(AsyncQueryHandler); null without a
	 * row.
	 */
	public static i a(Context ctx, Cursor cursor) {
		if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast()) {
			return null;
		}
		long threadId = cursor.getLong(0);
		String ids = cursor.getString(3);
		List recipients = new ArrayList();
		if (ids != null) {
			String[] parts = ids.trim().split(" +");
			for (int n = 0; n < parts.length; n++) {
				if (parts[n].length() > 0) {
					recipients.add(new a_2(findAddress(ctx, parts[n])));
				}
			}
		}
		return new i(threadId, recipients);
	}

	private static String findAddress(Context ctx, String recipientId) {
		String address = "";
		Cursor c = ctx.getContentResolver().query(CANONICAL_ADDRESSES_URI, new String[] { "_id", "address" },
				"_id=?", new String[] { recipientId }, null);
		if (c != null) {
			try {
				if (c.moveToFirst() && c.getString(1) != null) {
					address = c.getString(1);
				}
			} finally {
				c.close();
			}
		}
		return address;
	}

	/**
	 * The thread id.
	 */
	public long b() {
		return threadId;
	}

	/**
	 * The recipients (a_2).
	 */
	public List e() {
		return recipients;
	}
}
