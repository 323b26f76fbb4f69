package com.cmcc.groupcontacts.firewall.activity;

import cn.daltetix.groupContacts.app.StartupCallback;

/**
 * Startup callback that defers to the activity's loadCallList.
 */
final class CallListRefreshListener implements StartupCallback {
	final CallListActivity activity;

	CallListRefreshListener(CallListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void execute() {
		activity.loadCallList();
	}
}
