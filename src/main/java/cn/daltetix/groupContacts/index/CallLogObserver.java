/*
 * Each call-log change starts a new thread that broadcasts the call-log update action; the null
 * handler means no Looper is needed.
 */
package cn.daltetix.groupContacts.index;

import android.database.ContentObserver;

final class CallLogObserver extends ContentObserver {
	final CallLogManager manager;

	CallLogObserver(CallLogManager manager) {
		super(null);
		this.manager = manager;
	}

	@Override
	public final void onChange(boolean selfChange) {
		new Thread(new CallLogRefreshTask(this)).start();
	}
}
