package cn.daltetix.groupContacts.activity.more;

import cn.daltetix.groupContacts.view.TitlePanelAction;

/**
 * Title panel action that also runs submitSelection, the same as the button.
 */
final class SelectContactsRefreshListener implements TitlePanelAction {
    final SelectContactsLocalActivity activity;
    SelectContactsRefreshListener(SelectContactsLocalActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onAction() {
        SelectContactsLocalActivity.submitSelection(activity);
    }
}
