/*
 * Counts down the queue's in-flight fragments as each sent broadcast arrives, and logs the count
 * and message id.
 */
package cn.daltetix.groupContacts.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.daltetix.groupContacts.util.ContactUtils;

final class SmsSentReceiver extends BroadcastReceiver {
	final SmsQueue queue;

	SmsSentReceiver(SmsQueue queue) {
		this.queue = queue;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		ContactUtils.logError("*************2 发送信息：已经发送  " + queue.inFlight + "  MSG ID  " + intent.getIntExtra("id", 0));
		// The floor at zero keeps late or extra broadcasts from pushing the count negative.
		if (queue.inFlight > 0) {
			queue.inFlight--;
		}
	}
}
