package cn.daltetix.groupContacts.mms.activity;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the SMS provider and asks the list's handler for a refresh on each change.
 */
final class ConversationObserver extends ContentObserver {

	private final Handler handler;

	ConversationObserver(MmsSmsListActivity activity, Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public final void onChange(boolean selfChange) {
		// Several changes in a row give one refresh.
		handler.removeMessages(RefreshHandler.MSG_REFRESH);
		handler.sendEmptyMessage(RefreshHandler.MSG_REFRESH);
	}
}
