/*
 * Same as DialogRunnable: runs doInBackground with the stored arguments and posts the result to
 * the owning task as message code 2.
 */
package cn.daltetix.ui.task;

final class SilentRunnable implements Runnable {
	final cn.daltetix.ui.task.DialogTask owner;
	final Object arguments[];

	SilentRunnable(DialogTask dialogtask, Object[] params) {
		owner = dialogtask;
		arguments = params;
	}

	@Override
	public final void run() {
		owner.postMessage(2, owner.doInBackground(arguments));
	}
}
