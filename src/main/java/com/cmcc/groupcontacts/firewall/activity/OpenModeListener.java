/*
 * Opens the mode settings screen by starting FirewallConfigModeActivity from the
 * FirewallConfigActivity when the view is clicked.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.content.Intent;
import android.view.View;

final class OpenModeListener implements View.OnClickListener {
  OpenModeListener(FirewallConfigActivity activity) {
    this.activity = activity;
  }

  final FirewallConfigActivity activity;

  public final void onClick(View view) {
    activity.startActivity(new Intent(activity, FirewallConfigModeActivity.class));
  }
}
