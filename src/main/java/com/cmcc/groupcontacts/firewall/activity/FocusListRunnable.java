/*
 * Runnable that passes the owning activity's listView to its own focusableViewAvailable, so that
 * focus handling runs once the runnable is posted.
 */
package com.cmcc.groupcontacts.firewall.activity;

final class FocusListRunnable implements Runnable {
	final BaseListActivity activity;

	FocusListRunnable(BaseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.listView.focusableViewAvailable(activity.listView);
	}
}
