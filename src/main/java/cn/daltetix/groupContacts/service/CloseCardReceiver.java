/*
 * Closes the caller card popup when the CLOSE_USER_CARD broadcast that UserCardManager registers
 * for arrives; any exception from dismissing is printed and swallowed, so the receiver never
 * throws.
 */
package cn.daltetix.groupContacts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.daltetix.groupContacts.util.ContactUtils;

final class CloseCardReceiver extends BroadcastReceiver {
	final UserCardManager manager;
	
    CloseCardReceiver(UserCardManager manager) {
		this.manager = manager;
	}

	public final void onReceive(Context context, Intent intent) {
		try {
			this.manager.cardView.dismiss();
			ContactUtils.logInfo("关闭用户名片");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
