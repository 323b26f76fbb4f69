/*
 * Broadcast receiver that refreshes the activity's call log on any delivered intent; the intent's
 * content is not examined.
 */
package cn.daltetix.groupContacts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MainDialReceiver extends BroadcastReceiver {
    final MainDialActivity activity;

    MainDialReceiver(MainDialActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent){
        activity.refreshCallLog();
    }
}
