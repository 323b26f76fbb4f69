/*
 * Click listener for the notice screen's cancel button that runs the activity's normal back
 * handling.
 */
package cn.daltetix.groupContacts.push;

import android.view.View;

final class NotifyBackClickListener implements View.OnClickListener {

  final NotifyActivity activity;

  NotifyBackClickListener(NotifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.onBackPressed();
  }

}
