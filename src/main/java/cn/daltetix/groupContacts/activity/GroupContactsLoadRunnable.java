/*
 * Fetches the indexed members from the GroupIndex singleton and stores them in the activity's
 * depts field.
 */
package cn.daltetix.groupContacts.activity;

import cn.daltetix.groupContacts.index.GroupIndex;

final class GroupContactsLoadRunnable implements Runnable {
    final GroupContactsActivity activity;

    GroupContactsLoadRunnable(GroupContactsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run(){
        // The assignment is made under the activity's monitor, so code that reads depts while
        // holding the same lock sees the new value.
        synchronized(activity){
            activity.depts = GroupIndex.getInstance().getIndexedMembers();
        }
    }
}
