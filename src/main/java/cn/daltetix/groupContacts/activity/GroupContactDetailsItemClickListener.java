/*
 * Passes the ActionItem behind a tapped row of the group contact details list to the activity's
 * performAction.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.daltetix.groupContacts.model.ActionItem;

final class GroupContactDetailsItemClickListener implements AdapterView.OnItemClickListener {
    final GroupContactDetailsActivity activity;

    GroupContactDetailsItemClickListener(GroupContactDetailsActivity activity){
        this.activity = activity;
    }

    /**
     * 点击某项详情后的操作
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int n, long rowId){
        // n is the list position and indexes operationItems directly, so that list must match the
        // rows shown and hold only ActionItems.
        ActionItem actionItem = (ActionItem)activity.operationItems.get(n);
        activity.performAction(actionItem);
    }
}
