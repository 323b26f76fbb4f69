/*
 * Holds only a reference to the class selection activity. On each click it calls the activity's
 * static submitSelection with that reference and changes nothing itself.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Forwards a click on its view to submitSelection.
 */
final class SelectContactsClassConfirmClickListener implements View.OnClickListener
{
    final SelectContactsClassActivity activity;

    SelectContactsClassConfirmClickListener(SelectContactsClassActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        SelectContactsClassActivity.submitSelection(this.activity);
    }

}
