/*
 * Click handler bound to a FirewallConfigActivity whose onClick does nothing.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
  EmptyClickListener(FirewallConfigActivity activity) {
    this.activity = activity;
  }

  final FirewallConfigActivity activity;

  public final void onClick(View view) {}
}
