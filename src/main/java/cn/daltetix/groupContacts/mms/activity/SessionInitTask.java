/*
 * Runnable that loads the session, builds the session views, and only then hands the loaded
 * sessionItems to sessionAdapter.
 */
package cn.daltetix.groupContacts.mms.activity;

final class SessionInitTask implements Runnable {

  final MMsSmsSessionActivity activity;

  SessionInitTask(MMsSmsSessionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.loadSession();
    activity.initSessionViews();
    activity.sessionAdapter.setData(activity.sessionItems);
  }
}
