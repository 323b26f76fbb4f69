/*
 * Forwards context-menu creation to LocalContactsActivity.buildContextMenu with the same menu,
 * view and menu info, so the menu's entries are decided entirely in the activity.
 */
package cn.daltetix.groupContacts.activity;

import android.view.ContextMenu;
import android.view.View;

final class LocalContactsContextMenuListener implements
    View.OnCreateContextMenuListener {
    final LocalContactsActivity activity;

    LocalContactsContextMenuListener(LocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo contextmenuinfo) {
        activity.buildContextMenu(contextmenu, view, contextmenuinfo);
    }
}
