/*
 * On a long press in the keyword list, stores the pressed view and its KeywordRecord in the
 * activity's fields and then opens the list's context menu.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cmcc.groupcontacts.firewall.model.KeywordRecord;

final class KeywordLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
  KeywordLongClickListener(FirewallConfigKeywordsActivity activity) {
    this.activity = activity;
  }

  final FirewallConfigKeywordsActivity activity;

  public final boolean onItemLongClick(AdapterView adapterview, View view, int position, long id) {
    activity.contextView = view;
    activity.selectedKeyword = (KeywordRecord)adapterview.getItemAtPosition(position);
    activity.getListView().showContextMenu();
    // Returning true marks the long press as handled.
    return true;
  }
}
