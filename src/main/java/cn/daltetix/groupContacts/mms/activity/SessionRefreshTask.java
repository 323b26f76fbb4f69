/*
 * Runnable that forwards to the static MMsSmsSessionActivity.refreshSession for the captured
 * activity.
 */
package cn.daltetix.groupContacts.mms.activity;

final class SessionRefreshTask implements Runnable {

  final MMsSmsSessionActivity activity;

  SessionRefreshTask(MMsSmsSessionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    MMsSmsSessionActivity.refreshSession(activity);
  }

}
