/*
 * On the contact-changed broadcast, starts a background thread that refills contact details for
 * every current call-log group and then announces the update.
 */
package cn.daltetix.groupContacts.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CallLogReceiver extends BroadcastReceiver {
	final CallLogManager manager;

	CallLogReceiver(CallLogManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		new Thread(new CallLogReloadTask(this)).start();
	}
}
