/*
 * Calls the owning task's doInBackground with the stored arguments on whatever thread runs it,
 * then posts the result to the task's handler as message code 2.
 */
package cn.daltetix.ui.task;

final class DialogRunnable implements Runnable {
	final cn.daltetix.ui.task.DialogTask owner;
	final Object[] arguments;

	DialogRunnable(DialogTask dialogtask, Object[] params) {
		owner = dialogtask;
		arguments = params;
	}

	@Override
	public final void run() {
		owner.postMessage(2, owner.doInBackground(arguments));
	}
}
