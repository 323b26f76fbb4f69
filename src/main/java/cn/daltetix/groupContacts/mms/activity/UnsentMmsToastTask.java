/*
 * Runnable that, when run, shows the too_many_unsent_mms string as a long toast, using the
 * captured activity as its Context.
 */
package cn.daltetix.groupContacts.mms.activity;

import android.widget.Toast;

import cn.daltetix.groupContacts.R;

/**
 * 提示未发送的彩信过多
 */
final class UnsentMmsToastTask implements Runnable {

  final MMsSmsSessionActivity activity;

  UnsentMmsToastTask(MMsSmsSessionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    Toast.makeText(activity, R.string.too_many_unsent_mms, Toast.LENGTH_LONG).show();
  }

}
