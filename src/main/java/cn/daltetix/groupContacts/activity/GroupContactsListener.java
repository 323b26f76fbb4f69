/*
 * Switches the group-contacts activity to the group chosen in the title panel, passing the
 * selected index to switchGroup unchanged.
 */
package cn.daltetix.groupContacts.activity;

import cn.daltetix.groupContacts.view.TitlePanelSelectListener;

final class GroupContactsListener implements TitlePanelSelectListener {
    final GroupContactsActivity activity;

    GroupContactsListener(GroupContactsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int selected){
        GroupContactsActivity.switchGroup(activity, selected);
    }
}
