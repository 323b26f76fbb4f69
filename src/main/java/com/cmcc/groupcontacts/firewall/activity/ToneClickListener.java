/*
 * Opens a single-choice dialog listing FirewallConfigActivity.toneNames, with the tone stored in
 * FirewallPrefs preselected. The pick is handled by a ToneChoiceListener, which uses this object's
 * activity and toneView to start the call and update the label.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.common.FirewallPrefs;

final class ToneClickListener implements View.OnClickListener {
  ToneClickListener(FirewallConfigActivity activity, TextView toneView) {
    this.activity = activity;
    this.toneView = toneView;
  }

  final FirewallConfigActivity activity;
  final TextView toneView;

  public final void onClick(View view) {
    (new AlertDialog.Builder(activity)).setTitle(R.string.config_tone_title).setSingleChoiceItems(FirewallConfigActivity.toneNames, FirewallPrefs.getFirewallTone(), new ToneChoiceListener(this)).show();
  }
}
