/*
 * Loads the groups from ClassDao into the activity's allContacts, then sends message 0 so the
 * handler shows them.
 */
package cn.daltetix.groupContacts.activity.more;

import cn.daltetix.groupContacts.data.ClassDao;

final class SelectContactsClassLoader implements Runnable
{
    final SelectContactsClassActivity activity;

    SelectContactsClassLoader(SelectContactsClassActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        this.activity.allContacts = ClassDao.loadGroups();
        // The list is assigned before this send, so the handler sees it. The handler must already
        // be set, since it is not null-checked here.
        this.activity.handler.sendEmptyMessage(0);
    }
}
