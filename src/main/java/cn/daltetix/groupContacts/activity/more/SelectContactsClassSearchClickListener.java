/*
 * Runs the activity's static search on each click of its view. This is the same method the class
 * text watcher calls on every text change.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class SelectContactsClassSearchClickListener implements android.view.View.OnClickListener
{
    final SelectContactsClassActivity activity;

    SelectContactsClassSearchClickListener(SelectContactsClassActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        SelectContactsClassActivity.search(this.activity);
    }
}
