/*
 * Runs the activity's static search on each click of its view. This is the same method the group
 * text watcher calls on every text change.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class SelectContactsGroupSearchClickListener implements View.OnClickListener
{
    final SelectContactsGroupActivity activity;

    SelectContactsGroupSearchClickListener(SelectContactsGroupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        SelectContactsGroupActivity.search(this.activity);
    }
}
