/*
 * Opens the keyword settings screen by starting FirewallConfigKeywordsActivity from the
 * FirewallConfigActivity when the view is clicked.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.content.Intent;
import android.view.View;

final class OpenKeywordsListener implements View.OnClickListener {
  OpenKeywordsListener(FirewallConfigActivity activity) {
    this.activity = activity;
  }

  final FirewallConfigActivity activity;

  public final void onClick(View view) {
    activity.startActivity(new Intent(activity, FirewallConfigKeywordsActivity.class));
  }
}
