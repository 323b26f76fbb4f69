/*
 * Click handler for one firewall mode row. It updates the radio buttons first, then saves the mode
 * number under the FirewallMode preference with a synchronous commit.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.view.View;

import cn.daltetix.groupContacts.app.MainApp;

final class ModeClickListener implements View.OnClickListener {
	final FirewallConfigModeActivity activity;
	final int mode;

	ModeClickListener(FirewallConfigModeActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public final void onClick(View v) {
		activity.updateModeSelection(mode);
		MainApp.getPreferences().edit().putInt("FirewallMode", mode).commit();
	}
}
