/*
 * Forwards a tap in a group-contacts list to the activity's onItemClick.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;
import android.widget.AdapterView;

final class GroupContactsItemClickListener implements AdapterView.OnItemClickListener {
    final GroupContactsActivity activity;

    GroupContactsItemClickListener(GroupContactsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long arg){
        // The tapped view and the row id are dropped; the activity gets only the AdapterView and
        // the position.
        activity.onItemClick(adapterView, index);
    }
}
