/*
 * Shows the SMS operation menu for a long-pressed row of the session list.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;
import android.widget.AdapterView;

final class UserSessionLongClickListener implements AdapterView.OnItemLongClickListener {
    final UserSessionActivity activity;

    UserSessionLongClickListener(UserSessionActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int index, long arg){
        UserSessionActivity.showSmsOperatorMenu(activity, adapterView, index);
        // Returning true marks the long press as consumed, so no click is delivered for it
        // afterwards.
        return true;
    }
}
