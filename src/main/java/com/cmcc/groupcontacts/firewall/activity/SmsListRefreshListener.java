package com.cmcc.groupcontacts.firewall.activity;

import cn.daltetix.groupContacts.app.StartupCallback;

/**
 * Startup callback that defers to the activity's loadSms.
 */
final class SmsListRefreshListener implements StartupCallback {
	final SmsListActivity activity;
	
	SmsListRefreshListener(SmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void execute() {
		activity.loadSms();
	}

}
