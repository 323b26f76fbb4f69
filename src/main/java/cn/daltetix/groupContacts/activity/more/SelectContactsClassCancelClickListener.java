package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Forwards a click on its view to the activity's cancelSelection.
 */
final class SelectContactsClassCancelClickListener implements View.OnClickListener
{
    final SelectContactsClassActivity activity;

    SelectContactsClassCancelClickListener(SelectContactsClassActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.cancelSelection();
    }

}
