/*
 * Click listener that opens WebActivity for the captured PushMessage, passing the message under
 * "notify".
 */
package cn.daltetix.groupContacts.push;

import android.content.Intent;
import android.view.View;

import cn.daltetix.groupContacts.activity.more.WebActivity;
import cn.daltetix.groupContacts.push.model.PushMessage;

final class NotifyWebClickListener implements View.OnClickListener {

  final NotifyActivity activity;
  final PushMessage notice;

  NotifyWebClickListener(NotifyActivity activity, PushMessage notice) {
    this.activity = activity;
    this.notice = notice;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(activity, WebActivity.class);
    intent.putExtra("notify", notice);
    // The clicked view's tag must be a String, such as the visitUrl set by NotifyActivity, or the
    // cast throws.
    intent.putExtra(Intent.EXTRA_TEXT, (String) v.getTag());
    activity.startActivity(intent);
  }

}
