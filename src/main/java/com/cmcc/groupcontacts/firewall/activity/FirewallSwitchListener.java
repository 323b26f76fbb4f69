/*
 * Toggles the firewall on each click: it reads the current state from FirewallPrefs, inverts it,
 * passes it to the activity's updateSwitch and commits the new value under the IsFirewallOpened
 * preference.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.view.View;

import cn.daltetix.groupContacts.app.MainApp;

import com.cmcc.groupcontacts.common.FirewallPrefs;

final class FirewallSwitchListener implements View.OnClickListener {
  FirewallSwitchListener(FirewallConfigActivity activity) {
    this.activity = activity;
  }

  final FirewallConfigActivity activity;

  public final void onClick(View view) {
    boolean isOpen = !FirewallPrefs.isFirewallOpened();
    activity.updateSwitch(isOpen);
    MainApp.getPreferences().edit().putBoolean("IsFirewallOpened", isOpen).commit();
  }
}
