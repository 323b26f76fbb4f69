/*
 * A click calls goBack on its GroupSelectActivity. The done button's listener makes the same call.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class GroupSelectBackClickListener implements View.OnClickListener
{
    final GroupSelectActivity activity;

    GroupSelectBackClickListener(GroupSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.goBack();
    }
}
