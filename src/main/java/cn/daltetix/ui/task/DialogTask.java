/*
 * Base for background work: doInBackground runs on a new thread, and its result and any progress
 * come back through a Handler to onPostExecute and onProgressUpdate. execute first shows a
 * non-cancelable ContactSyncDialog built from title and message, so both should be set beforehand,
 * then calls onPreExecute and starts a DialogRunnable. executeWithoutDialog skips the dialog and
 * starts a SilentRunnable. Results travel as message code 2 and progress as code 4, which
 * TaskHandler dispatches.
 */
package cn.daltetix.ui.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.belnetec.contacts.activity.ContactSyncDialog;

public abstract class DialogTask {
	/**
	 * Created with the task object, so the handler binds to the Looper of the constructing thread,
	 * and the callbacks run on that thread.
	 */
	Handler handler = new TaskHandler(this);

	public String message;

	public ContactSyncDialog dialog;

	public void onPreExecute() {
	}

	protected void onProgressUpdate(Object object) {

	}

	protected abstract void onPostExecute(Object object);

	protected abstract Object doInBackground(Object... params);

	void postMessage(int i, Object object) {
		Message message = handler.obtainMessage();
		message.what = i;
		message.obj = object;
		handler.sendMessage(message);
	}

	public final void execute(Context context, Object... params) {
		dialog = new ContactSyncDialog(context, title, message);
		dialog.setCancelable(false);
		dialog.show();
		onPreExecute();
		new Thread(new DialogRunnable(this, params)).start();
	}

	public final void executeWithoutDialog(Object... params) {
		onPreExecute();
		new Thread(new SilentRunnable(this, params)).start();
	}

	public final void publishProgress(Object myName) {
		postMessage(4, myName);
	}

	public String title;
}
