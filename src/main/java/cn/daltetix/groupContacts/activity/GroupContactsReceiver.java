/*
 * Broadcast receiver that restores the group-contacts list's scroll position each time it is
 * delivered an intent, whatever the intent's action or extras.
 */
package cn.daltetix.groupContacts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GroupContactsReceiver extends BroadcastReceiver {
    final GroupContactsActivity activity;

    GroupContactsReceiver(GroupContactsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent){
        activity.restoreScrollPosition();
    }
}
