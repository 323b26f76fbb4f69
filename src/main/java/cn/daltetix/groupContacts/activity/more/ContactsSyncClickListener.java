package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Forwards a click on its view to the activity's syncContacts.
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
        this.activity.syncContacts();
    }
}
