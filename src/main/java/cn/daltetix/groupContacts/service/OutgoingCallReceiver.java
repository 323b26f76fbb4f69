/*
 * Receives the outgoing-call broadcast and takes the dialled number from the result data. It hands
 * the number to ShowCardRunnable on a new thread, which rebroadcasts it as SHOW_USER_CARD;
 * exceptions are printed and dropped.
 */
package cn.daltetix.groupContacts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.daltetix.groupContacts.util.ContactUtils;

final class OutgoingCallReceiver extends BroadcastReceiver {
	final UserCardManager manager;

	OutgoingCallReceiver(UserCardManager manager) {
		this.manager = manager;
	}

	public final void onReceive(Context context, Intent intent) {
		try {
			String number = getResultData();
			ContactUtils.logInfo("接收到拨号请求");
			new Thread(new ShowCardRunnable(this, number, context)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
