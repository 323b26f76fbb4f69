/*
 * Binds the send screen to the contacts service. Once connected, it casts the binder to
 * ServiceBinder and stores that binder's service through ContactUtils.setContactsService for later
 * static access.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.daltetix.groupContacts.service.ServiceBinder;
import cn.daltetix.groupContacts.util.ContactUtils;

final class SmsSendServiceConnection implements ServiceConnection {
	final SmsSendActivity activity;
	
	SmsSendServiceConnection(SmsSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The cast holds only when the bound service returns a ServiceBinder, as an in-process
		// binder does; any other binder throws ClassCastException.
		ServiceBinder binder = (ServiceBinder) service;
		ContactUtils.setContactsService(binder.getService());
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
}
