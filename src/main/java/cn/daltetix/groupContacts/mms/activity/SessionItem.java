package cn.daltetix.groupContacts.mms.activity;

import android.net.Uri;

/**
 * One message of a thread.
 */
final class SessionItem {

	/** Values of the SMS provider's "type" column. */
	static final int TYPE_INBOX = 1;
	static final int TYPE_SENT = 2;
	static final int TYPE_OUTBOX = 4;
	static final int TYPE_FAILED = 5;

	/** content://sms/<id>; null when the provider did not store the message. */
	final Uri uri;
	final String address;
	final String body;
	final long date;
	int type;

	SessionItem(Uri uri, String address, String body, long date, int type) {
		this.uri = uri;
		this.address = address;
		this.body = body == null ? "" : body;
		this.date = date;
		this.type = type;
	}
}
