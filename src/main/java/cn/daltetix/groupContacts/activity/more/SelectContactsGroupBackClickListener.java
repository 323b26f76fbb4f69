/*
 * A click listener whose only action is calling goBack on the SelectContactsGroupActivity it was
 * built with.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class SelectContactsGroupBackClickListener implements View.OnClickListener
{
    final SelectContactsGroupActivity activity;

    SelectContactsGroupBackClickListener(SelectContactsGroupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.goBack();
    }
}
