package cn.daltetix.groupContacts.activity;

import android.os.Handler;
import android.os.Message;

final class MainBaseHandler extends Handler {
    final MainBaseActivity activity;

    MainBaseHandler(MainBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only MSG_REFRESH reports an outdated client; other codes go straight to the default
        // handling.
        if (msg.what == MainBaseActivity.MSG_REFRESH) {
            activity.notifyClientOutdated();
        }
        super.handleMessage(msg);
    }
}
