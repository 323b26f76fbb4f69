/*
 * Each click calls GroupSelectActivity.goBack, just as the back listener does, so done and back
 * share one exit path.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class GroupSelectDoneClickListener implements View.OnClickListener
{
    final GroupSelectActivity activity;

    GroupSelectDoneClickListener(GroupSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.goBack();
    }
}
