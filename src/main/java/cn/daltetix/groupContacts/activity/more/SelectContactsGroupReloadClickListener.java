package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Reload button; calls reloadGroups, like the title-panel action.
 */
final class SelectContactsGroupReloadClickListener implements View.OnClickListener
{
    final SelectContactsGroupActivity activity;

    SelectContactsGroupReloadClickListener(SelectContactsGroupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.reloadGroups();
    }
}
