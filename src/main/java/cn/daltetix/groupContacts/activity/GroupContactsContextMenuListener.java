/*
 * Hands context-menu creation for a group-contacts view to the activity, which fills the menu.
 */
package cn.daltetix.groupContacts.activity;

import android.view.ContextMenu;
import android.view.View;

final class GroupContactsContextMenuListener implements android.view.View.OnCreateContextMenuListener {
    final GroupContactsActivity activity;

    GroupContactsContextMenuListener(GroupContactsActivity activity){
        this.activity = activity;
    }

    /**
     * 构建选中项的上下文菜单
     */
    @Override
    public final void onCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo contextmenuinfo){
        // All three arguments pass through unchanged, so buildContextMenu sees the same menu info
        // the framework supplied.
        activity.buildContextMenu(contextmenu, view, contextmenuinfo);
    }
}
