/*
 * Runnable that calls handleSentMessage with the captured activity and index, then refreshes the
 * activity's view, in that order.
 */
package cn.daltetix.groupContacts.mms.activity;

final class SessionDeliverTask implements Runnable {

  final MMsSmsSessionActivity activity;
  final int index;

  SessionDeliverTask(MMsSmsSessionActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public final void run() {
    MMsSmsSessionActivity.handleSentMessage(activity, index);
    activity.refreshView();
  }
}
