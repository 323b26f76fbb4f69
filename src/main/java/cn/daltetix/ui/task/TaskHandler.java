/*
 * Dispatches DialogTask messages on the handler's thread. Code 2 dismisses the dialog if it is
 * showing, clears the task's dialog field and then calls onPostExecute with the result. Code 4
 * calls onProgressUpdate, and other codes are ignored.
 */
package cn.daltetix.ui.task;

import android.os.Handler;
import android.os.Message;

final class TaskHandler extends Handler {
    final cn.daltetix.ui.task.DialogTask owner;

    TaskHandler(DialogTask owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 2:
                // The dialog field is cleared under the task's lock, and it is cleared even when
                // the dialog was not showing.
                synchronized (owner) {
                    if (owner.dialog != null && owner.dialog.isShowing()) {
                        owner.dialog.dismiss();
                        owner.dialog = null;
                    }
                    owner.dialog = null;
                }

                owner.onPostExecute(message.obj);
                break;
            case 4:
                owner.onProgressUpdate(message.obj);
                break;
            default:
                break;
        }
    }
}
