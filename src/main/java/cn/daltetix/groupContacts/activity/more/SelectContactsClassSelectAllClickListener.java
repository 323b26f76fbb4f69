/*
 * Each click of its view calls goBack on the SelectContactsClassActivity passed to the
 * constructor. It changes no selection itself.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class SelectContactsClassSelectAllClickListener implements android.view.View.OnClickListener
{
    final SelectContactsClassActivity activity;

    SelectContactsClassSelectAllClickListener(SelectContactsClassActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.goBack();
    }
}
