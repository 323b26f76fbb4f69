/*
 * Builds the long-press menu for the note list; the note it acts on is whatever
 * NoteItemLongClickListener stored as currentNote.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.view.ContextMenu;
import android.view.View;

final class NoteContextMenuCreator implements View.OnCreateContextMenuListener {
    /**
     *处理NoteListActivity中的列表长按时的菜单创建。
     */
    final NoteListActivity activity;

    NoteContextMenuCreator(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {
        // Item id 0 is the value a menu selection handler receives for this delete entry.
        contextmenu.add(0, 0, 0, "删除");
    }
}
