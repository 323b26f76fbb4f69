/*
 * Runnable that re-runs fillContactInfo over the manager's live group list, so names and photos
 * follow contact edits, then broadcasts the call-log update action.
 */
package cn.daltetix.groupContacts.index;

import android.content.Intent;

import cn.daltetix.groupContacts.app.MainApp;

final class CallLogReloadTask implements Runnable {
	final CallLogReceiver receiver;

	CallLogReloadTask(CallLogReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		CallLogManager.fillContactInfo(this.receiver.manager.calls);

		MainApp.getAppContext().sendBroadcast(
				new Intent("cn.daltetix.groupContacts.update_call_log"));
	}
}
