/*
 * Reloads AccountActivity's account list on the main thread for every message, whatever its what
 * code. It is created in the activity's field initializer.
 */
package cn.daltetix.groupContacts.activity.more.account;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {

	final AccountActivity activity;

	/**
	 * 构造器
	 */
	RefreshHandler(AccountActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void handleMessage(Message message) {
		activity.reloadAccounts();
		activity.adapter.notifyDataSetChanged();
		super.handleMessage(message);
	}
}
