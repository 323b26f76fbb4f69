package cn.daltetix.groupContacts.mms.activity;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reads the thread again when the SMS provider changes (new, sent or deleted messages).
 */
final class SessionObserver extends ContentObserver {

	final MMsSmsSessionActivity activity;
	private final Handler handler;

	SessionObserver(MMsSmsSessionActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void onChange(boolean selfChange) {
		handler.post(new SessionRefreshTask(activity));
	}
}
