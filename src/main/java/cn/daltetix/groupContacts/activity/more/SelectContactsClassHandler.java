/*
 * The message code is ignored: any message, such as the 0 sent by SelectContactsClassLoader, makes
 * the activity show all contacts.
 */
package cn.daltetix.groupContacts.activity.more;

import android.os.Handler;
import android.os.Message;

final class SelectContactsClassHandler extends Handler
{
    final SelectContactsClassActivity activity;

    SelectContactsClassHandler(SelectContactsClassActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        SelectContactsClassActivity.showAllContacts(this.activity);
    }
}
