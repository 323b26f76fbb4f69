/*
 * Handles the SHOW_USER_CARD broadcast by passing its PHONE extra to UserCardManager.showCard,
 * which decides whether to show a card and which one; failures are printed and swallowed.
 */
package cn.daltetix.groupContacts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.daltetix.groupContacts.util.ContactUtils;

final class ShowCardReceiver extends BroadcastReceiver {
	final UserCardManager manager;
	
	ShowCardReceiver(UserCardManager manager) {
		this.manager = manager;
	}

	public final void onReceive(Context context, Intent intent) {
		try {
			this.manager.showCard(intent.getStringExtra("PHONE"));
			ContactUtils.logInfo("显示用户名片");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
