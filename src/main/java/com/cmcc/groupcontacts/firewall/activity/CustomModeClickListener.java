/*
 * Click handler that opens the custom-mode settings screen; FirewallConfigModeActivity attaches it
 * to the customize edit row only while mode 6 is selected.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.content.Intent;
import android.view.View;

final class CustomModeClickListener implements View.OnClickListener {
	final FirewallConfigModeActivity activity;

	CustomModeClickListener(FirewallConfigModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, FirewallConfigModeCustomActivity.class));
	}
}
