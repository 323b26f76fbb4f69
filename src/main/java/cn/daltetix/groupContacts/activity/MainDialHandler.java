/*
 * Handles MainDialActivity's messages on the handler's thread. A what of 2 refreshes the call log
 * adapter, 1 shows a toast saying contacts failed to load, and other codes are ignored.
 */
package cn.daltetix.groupContacts.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;

final class MainDialHandler extends Handler {

    final MainDialActivity activity;

    MainDialHandler(MainDialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 2) {
            Object obj = message.obj;
            activity.callLogAdapter.notifyDataSetChanged();
        }
        if (message.what == 1) {
            Toast.makeText(
                activity,
                activity.getString(R.string.contact_load_contacts_fail),
                1000).show();
        }
    }
}
