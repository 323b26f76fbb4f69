package com.cmcc.groupcontacts.firewall.activity;

import android.view.View;

final class ClearKeywordsListener implements View.OnClickListener {
  ClearKeywordsListener(FirewallConfigKeywordsActivity activity) {
    this.activity = activity;
  }

  final FirewallConfigKeywordsActivity activity;

  public final void onClick(View view) {
    // Clears the long-press selection before calling showEditDialog, so no stale keyword stays
    // selected.
    activity.contextView = null;
    activity.selectedKeyword = null;
    activity.showEditDialog();
  }
}
