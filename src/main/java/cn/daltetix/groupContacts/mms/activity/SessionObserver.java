package cn.daltetix.groupContacts.mms.activity;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reads the thread again when the SMS provider changes (new, sent or deleted messages).
 */
final class SessionObserver extends ContentObserver {

	private final Handler handler;
	private final Runnable refreshTask;

	SessionObserver(MMsSmsSessionActivity activity, Handler handler) {
		super(handler);
		this.handler = handler;
		refreshTask = new SessionRefreshTask(activity);
	}

	@Override
	public final void onChange(boolean selfChange) {
		// Several changes in a row give one refresh.
		handler.removeCallbacks(refreshTask);
		handler.post(refreshTask);
	}
}
