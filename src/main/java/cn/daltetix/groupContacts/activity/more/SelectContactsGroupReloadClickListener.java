/*
 * Keeps only a reference to SelectContactsGroupActivity. Each click, whatever view was clicked, is
 * forwarded with that reference to the activity's static submitSelection.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Complete button; calls submitSelection, like the title-panel action.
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
        SelectContactsGroupActivity.submitSelection(this.activity);
    }
}
