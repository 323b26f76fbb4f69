/*
 * The message code is ignored: any message shows all contacts and then dismisses progressDialog,
 * which must already exist.
 */
package cn.daltetix.groupContacts.activity.more;

import android.os.Handler;
import android.os.Message;

final class SelectContactsGroupHandler extends Handler
{
    final SelectContactsGroupActivity activity;

    SelectContactsGroupHandler(SelectContactsGroupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        SelectContactsGroupActivity.showAllContacts(this.activity);
        this.activity.progressDialog.dismiss();
    }
}
