package cn.daltetix.groupContacts.mms.activity;

import android.view.View;

/**
 * The send button sends the typed text.
 */
final class SessionSendListener implements View.OnClickListener {

	final MMsSmsSessionActivity activity;

	SessionSendListener(MMsSmsSessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.sendMessage();
	}
}
