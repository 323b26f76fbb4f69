/*
 * Receives the register-response broadcast that AccountActivity subscribes to, and asks
 * AccountActivity's handler to reload the account list.
 */
package cn.daltetix.groupContacts.activity.more.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ResponseReceiver extends BroadcastReceiver {

	final AccountActivity activity;

	/**
	 * 构造器
	 */
	ResponseReceiver(AccountActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {

		// The handler is null after onDestroy, so a late broadcast does nothing. RefreshHandler
		// ignores the message code, so 0 has no special meaning.
		if (activity.handler != null) {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
