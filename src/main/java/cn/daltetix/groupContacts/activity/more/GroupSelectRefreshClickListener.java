package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * On click, asks the activity to refresh its group tree.
 */
final class GroupSelectRefreshClickListener implements View.OnClickListener
{
    final GroupSelectActivity activity;

    GroupSelectRefreshClickListener(GroupSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.refreshTree();
    }
}
