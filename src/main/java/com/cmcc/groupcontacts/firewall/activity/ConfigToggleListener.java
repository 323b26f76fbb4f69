package com.cmcc.groupcontacts.firewall.activity;

import android.view.View;

import com.cmcc.groupcontacts.common.FirewallPrefs;

/**
 * Flips one boolean preference, keyed by value, each time the item is clicked.
 */
final class ConfigToggleListener implements View.OnClickListener {
	final View statusView;
	final View itemView;
	final boolean enabled;
	final String value;
	final FirewallConfigModeCustomActivity activity;

	ConfigToggleListener(FirewallConfigModeCustomActivity activity, String value,
			boolean enabled, View itemView, View statusView) {
		this.activity = activity;
		this.value = value;
		this.enabled = enabled;
		this.itemView = itemView;
		this.statusView = statusView;
	}

	@Override
	public final void onClick(View v) {
		// The stored value wins; this.enabled is only the default used when nothing is stored yet.
		boolean enabled = !FirewallPrefs.getBooleanPref(value, this.enabled);
		// The display is updated before the new state is written.
		activity.applyStateDisplay(itemView, statusView, value, enabled);
		FirewallPrefs.setBooleanPref(value, enabled);
	}
}
