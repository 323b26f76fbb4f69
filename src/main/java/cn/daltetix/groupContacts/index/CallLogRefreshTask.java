/*
 * Runnable that only sends the call-log update broadcast; it does not reload the call log, and the
 * observer it holds is not read.
 */
package cn.daltetix.groupContacts.index;

import android.content.Intent;

import cn.daltetix.groupContacts.app.MainApp;

final class CallLogRefreshTask implements Runnable {
	final CallLogObserver observer;

	CallLogRefreshTask(CallLogObserver observer) {
		this.observer = observer;
	}

	@Override
	public final void run() {
		MainApp.getAppContext().sendBroadcast(
				new Intent("cn.daltetix.groupContacts.update_call_log"));
	}
}
