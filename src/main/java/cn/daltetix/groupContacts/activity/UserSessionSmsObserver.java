/*
 * Content observer that, on each reported change, logs a line and sends an empty message with code
 * 2 to the activity's handler. The callbacks run on the Handler passed at construction.
 */
package cn.daltetix.groupContacts.activity;

import android.database.ContentObserver;
import android.os.Handler;

import cn.daltetix.groupContacts.util.ContactUtils;

final class UserSessionSmsObserver extends ContentObserver {
    final UserSessionActivity activity;

    UserSessionSmsObserver(UserSessionActivity activity, Handler handler){
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean changed){
        ContactUtils.logInfo("\u77ED\u4FE1\u65E5\u5FD7\u4F1A\u8BDD\u53D1\u9001\u53D8\u5316");
        // When handler is null, the change is only logged.
        if(activity.handler != null)
            activity.handler.sendEmptyMessage(2);
    }
}
