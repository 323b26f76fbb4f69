/*
 * When run, calls SelectContactsLocalActivity's static hideLetter with the activity given to the
 * constructor. It keeps no other state.
 */
package cn.daltetix.groupContacts.activity.more;

final class SelectContactsLocalRunnable implements Runnable
{
    final SelectContactsLocalActivity activity;

    SelectContactsLocalRunnable(SelectContactsLocalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        SelectContactsLocalActivity.hideLetter(this.activity);
    }
}
