/*
 * On long press, stores the pressed note as currentNote and opens the list's context menu, so the
 * later delete confirmation knows its target.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cmcc.groupcontacts.notepad.data.NoteData;

final class NoteItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    /**
     *处理NoteListActivity中的列表项的长按事件。
     */
    final NoteListActivity activity;

    NoteItemLongClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view, int position, long id) {
        activity.currentNote = (NoteData) activity.notes.get(position);
        activity.listView.showContextMenu();
        // Returning true marks the long click as consumed.
        return true;
    }
}
