package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Forwards any click on its view to the activity's startSession; it keeps no state of its own.
 */
final class ContactsDownloadClickListener implements View.OnClickListener
{
    final ContactsDownloadActivity activity;

    ContactsDownloadClickListener(ContactsDownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.startSession();
    }
}
