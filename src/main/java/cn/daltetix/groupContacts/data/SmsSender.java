package cn.daltetix.groupContacts.data;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.ArrayList;

/**
 * Worker loop that sends queued messages one by one. When the queue is empty it ends and clears
 * queue.worker, so the next enqueue starts a new thread.
 */
final class SmsSender implements Runnable {
	final SmsQueue queue;

	/**
	 * @param queue
	 */
	SmsSender(SmsQueue queue) {
		this.queue = queue;
	}

	@Override
	public final void run() {
		long fragments;
		do {
			SmsMessage2 next;
			// An empty poll clears queue.worker under the queue's lock, so an enqueue that saved
			// after this poll sees no worker and starts a new one.
			synchronized (queue) {
				next = queue.pollNext();
				if (next == null)
					queue.worker = null;
			}
			if (next == null) {
				fragments = 0;
			} else {
				SmsManager mgr = SmsManager.getDefault();
				fragments = 1;

				if (next.content != null) {
					ArrayList parts;
					parts = mgr.divideMessage(next.content);
					Intent sent;
					sent = new Intent("cn.daltetix.groupContacts.SMS_SENT");
					sent.putExtra("id", next.msgId);

					ArrayList arrayList = new ArrayList();
					Context appContext = MainApp.getAppContext();
					// The request code is msgId, so each message gets its own PendingIntent.
					// FLAG_UPDATE_CURRENT refreshes its id extra. Android 12 and later require a
					// mutability flag; nothing fills in this intent, so it is immutable.
					PendingIntent sentt = PendingIntent.getBroadcast(appContext, next.msgId, sent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					// All parts share one sent intent, so each part's receipt decrements inFlight
					// once.
					for (int i = 0; i < parts.size(); i++) {
						arrayList.add(sentt);
					}

					ContactUtils.logError("*************2 发送信息：" + next.phone + "->" + next.content);
					if (parts.size() > 1) {
						mgr.sendMultipartTextMessage(next.phone, null, parts, arrayList, null);
						fragments = parts.size();
					} else {
						mgr.sendTextMessage(next.phone, null, next.content, sentt, null);
						fragments = 1;
					}
					queue.inFlight = (int) fragments;
				}
			}
			// A null poll means nothing is left to send, and the worker stops.
			if (fragments <= 0) {
				break;
			}
			// 等待发送回执，每段最多约 60 秒
			for (int i = 0; i < fragments * 120 && queue.inFlight != 0; i++) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			}
		} while (true);
	}
}
