package cn.daltetix.groupContacts.mms.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Queries the conversation list again when a refresh message arrives.
 */
final class RefreshHandler extends Handler {

	static final int MSG_REFRESH = 1;

	final MmsSmsListActivity activity;

	RefreshHandler(MmsSmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == MSG_REFRESH) {
			activity.refreshConversations();
		}
	}
}
