package cn.daltetix.groupContacts.activity.more;

import cn.daltetix.groupContacts.view.TitlePanelAction;

/**
 * Title-panel action that submits the selection, the same as the complete button.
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
        SelectContactsGroupActivity.submitSelection(this.activity);
    }

}
