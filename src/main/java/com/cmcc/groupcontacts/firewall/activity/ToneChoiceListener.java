/*
 * Handles a pick in the tone chooser dialog. For choices 0 to 3 it starts an
 * android.intent.action.CALL intent with a fixed tel: URI. It then shows the chosen name from
 * FirewallConfigActivity.toneNames in the parent's text view, stores the index under the
 * FirewallTone preference and closes the dialog.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.daltetix.groupContacts.app.MainApp;

final class ToneChoiceListener implements android.content.DialogInterface.OnClickListener {
  ToneChoiceListener(ToneClickListener parent) {
    this.parent = parent;
  }

  final ToneClickListener parent;

  public final void onClick(DialogInterface dialog, int which) {
    switch (which) {
    case 0:
      // The URI uses percent-encoding, because a bare '#' would otherwise start a URI fragment.
      Intent busyToneIntent = new Intent("android.intent.action.CALL");
      busyToneIntent.setData(Uri.parse("tel:%23%2367%23"));
      parent.activity.startActivity(busyToneIntent);
      break;
    case 1:
      Intent vacantNumberIntent = new Intent("android.intent.action.CALL");
      vacantNumberIntent.setData(Uri.parse("tel:**67*13800000000%23"));
      parent.activity.startActivity(vacantNumberIntent);
      break;
    case 2:
      Intent poweredOffIntent = new Intent("android.intent.action.CALL");
      poweredOffIntent.setData(Uri.parse("tel:**67*13810538911%23"));
      parent.activity.startActivity(poweredOffIntent);
      break;
    case 3:
      Intent outOfServiceIntent = new Intent("android.intent.action.CALL");
      outOfServiceIntent.setData(Uri.parse("tel:**67*13701110216%23"));
      parent.activity.startActivity(outOfServiceIntent);
      break;
    default:break;
    }
    // which indexes toneNames directly, so the dialog's item order must match cases 0 to 3.
    parent.toneView.setText(FirewallConfigActivity.toneNames[which]);
    MainApp.getPreferences().edit().putInt("FirewallTone", which).commit();
    dialog.dismiss();
  }
}
