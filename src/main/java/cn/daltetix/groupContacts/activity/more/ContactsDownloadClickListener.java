package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * The delete button: deletes the chosen companies; it keeps no state of its own.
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
        ContactsDownloadActivity.deleteSelected(this.activity);
    }
}
