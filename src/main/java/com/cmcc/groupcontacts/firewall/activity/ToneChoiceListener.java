package com.cmcc.groupcontacts.firewall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.daltetix.groupContacts.app.MainApp;

/**
 * Applies a tone choice from the dialog opened by ToneClickListener.
 */
final class ToneChoiceListener implements android.content.DialogInterface.OnClickListener {
  ToneChoiceListener(ToneClickListener toneclicklistener) {
    parent = toneclicklistener;
  }

  final ToneClickListener parent;

  public final void onClick(DialogInterface dialog, int which) {
    // Choices 0 to 3 each place a call to a fixed dial code; ACTION_CALL needs the CALL_PHONE
    // permission. Any other index is only stored.
    switch (which) {
    case 0:
      Uri uri = Uri.parse("tel:%23%2367%23");
      Intent intent = new Intent("android.intent.action.CALL");
      intent.setData(uri);
      parent.activity.startActivity(intent);
      break;
    case 1:
      Uri uri2 = Uri.parse("tel:**67*13800000000%23");
      Intent intent2 = new Intent("android.intent.action.CALL");
      intent2.setData(uri2);
      parent.activity.startActivity(intent2);
      break;
    case 2:
      Uri uri3 = Uri.parse("tel:**67*13810538911%23");
      Intent intent3 = new Intent("android.intent.action.CALL");
      intent3.setData(uri3);
      parent.activity.startActivity(intent3);
      break;
    case 3:
      Uri uri4 = Uri.parse("tel:**67*13701110216%23");
      Intent intent4 = new Intent("android.intent.action.CALL");
      intent4.setData(uri4);
      parent.activity.startActivity(intent4);
      break;
    default:break;
    }
    // which indexes toneNames directly, so the dialog items and this array must stay the same
    // length.
    parent.toneView.setText(FirewallConfigActivity.toneNames[which]);
    // The index is stored under "FirewallTone" and shown as the checked item the next time the
    // dialog opens.
    MainApp.getPreferences().edit().putInt("FirewallTone", which).commit();
    dialog.dismiss();
  }
}
