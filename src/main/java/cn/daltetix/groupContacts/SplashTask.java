/*
 * Sleeps 1.5 seconds on the thread that runs it, ending early if interrupted. It then logs and
 * sends message 2 to the app handler, if one is set.
 */
package cn.daltetix.groupContacts;

import cn.daltetix.groupContacts.util.ContactUtils;

final class SplashTask implements Runnable {
	final GroupContactApp app;

	SplashTask(GroupContactApp app) {
		this.app = app;
	}

	public final void run() {
		try {
			Thread.sleep(1500);
		} catch (InterruptedException ignored) {
		}
		ContactUtils.logInfo("切换到主界面");
		if (app.handler != null)
			app.handler.sendEmptyMessage(2);
	}
}
