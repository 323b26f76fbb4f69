package cn.daltetix.groupContacts.activity.more;

import cn.daltetix.groupContacts.view.TitlePanelAction;

/**
 * Title-panel action that reloads groups, the same as the reload button.
 */
final class SelectContactsGroupRefreshListener implements TitlePanelAction
{
    final SelectContactsGroupActivity activity;

    SelectContactsGroupRefreshListener(SelectContactsGroupActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAction()
    {
        this.activity.reloadGroups();
    }

}
