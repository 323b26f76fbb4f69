/*
 * Holds a reference to the sync activity. On each click of whatever view it is set on, it calls
 * the activity's static openDownload with that reference.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Forwards a click on its view to ContactsSyncActivity.openDownload.
 */
final class ContactsSyncClickListener implements View.OnClickListener
{
    final ContactsSyncActivity activity;

    ContactsSyncClickListener(ContactsSyncActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        ContactsSyncActivity.openDownload(this.activity);
    }
}
