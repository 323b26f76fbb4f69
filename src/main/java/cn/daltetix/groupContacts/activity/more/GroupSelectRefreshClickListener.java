package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * On click (the OK button), returns the selected groups to the caller.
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
        GroupSelectActivity.finishSelection(this.activity);
    }
}
