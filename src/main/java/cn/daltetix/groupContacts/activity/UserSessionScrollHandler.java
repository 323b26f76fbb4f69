/*
 * Handler that scrolls the session list to its end for every message it gets; the message's what
 * code and contents are ignored.
 */
package cn.daltetix.groupContacts.activity;

import android.os.Handler;
import android.os.Message;

final class UserSessionScrollHandler extends Handler {
    final UserSessionActivity activity;

    UserSessionScrollHandler(UserSessionActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg){
        activity.listView.setSelection(activity.adapter.getCount());
    }
}
