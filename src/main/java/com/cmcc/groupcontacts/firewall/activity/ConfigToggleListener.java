package com.cmcc.groupcontacts.firewall.activity;

import android.view.View;

import com.cmcc.groupcontacts.common.FirewallPrefs;

/**
 * Flips one boolean preference, keyed by prefName, each time the item is clicked.
 */
final class ConfigToggleListener implements View.OnClickListener {
	final View stateView;
	final View switchView;
	final boolean defValue;
	final String prefName;
	final FirewallConfigModeCustomActivity activity;

	ConfigToggleListener(FirewallConfigModeCustomActivity activity, String prefName,
			boolean defValue, View switchView, View stateView) {
		this.activity = activity;
		this.prefName = prefName;
		this.defValue = defValue;
		this.switchView = switchView;
		this.stateView = stateView;
	}

	@Override
	public final void onClick(View v) {
		// The stored value wins; defValue is only the default used when nothing is stored yet.
		boolean enabled = !FirewallPrefs.getBooleanPref(prefName, defValue);
		// The display is updated before the new state is written.
		activity.applyStateDisplay(switchView, stateView, prefName, enabled);
		FirewallPrefs.setBooleanPref(prefName, enabled);
	}
}
