/*
 * Loads the company trees, collects their nodes into checkedItems and gives that list to
 * searchAdapter. It then sends message 0 so SelectContactsGroupHandler shows the contacts and
 * dismisses the dialog.
 */
package cn.daltetix.groupContacts.activity.more;

import cn.daltetix.groupContacts.data.ContactDao;

final class SelectContactsGroupLoader implements Runnable
{
    final SelectContactsGroupActivity activity;

    SelectContactsGroupLoader(SelectContactsGroupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        this.activity.allContacts = ContactDao.loadCompanyTrees();
        // allContacts must be assigned first, because collectNodes reads it.
        this.activity.collectNodes(this.activity.allContacts, this.activity.checkedItems);
        this.activity.searchAdapter.setItems(this.activity.checkedItems);
        this.activity.handler.sendEmptyMessage(0);
    }
}
