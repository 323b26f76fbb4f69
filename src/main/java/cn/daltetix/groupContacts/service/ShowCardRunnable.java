/*
 * Sends the SHOW_USER_CARD broadcast with the dialled number under the PHONE key, the same key
 * ShowCardReceiver reads; it runs on a worker thread started by OutgoingCallReceiver.
 */
package cn.daltetix.groupContacts.service;

import android.content.Context;
import android.content.Intent;

final class ShowCardRunnable implements Runnable {
	final OutgoingCallReceiver receiver;
	final String phone;
	final Context context;

	ShowCardRunnable(OutgoingCallReceiver receiver, String phone,
			Context context) {
		this.receiver = receiver;
		this.phone = phone;
		this.context = context;
	}

	public final void run() {
		Intent intent = new Intent("cn.daltetix.groupContacts.SHOW_USER_CARD");
		intent.putExtra("PHONE", phone);
		context.sendBroadcast(intent);
	}
}
