/*
 * Deletes the note held in activity.currentNote when the confirm button is pressed, then reloads
 * the list for the activity's current categoryId.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.content.DialogInterface;

final class NoteDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    /**
     *确定删除备忘录事件监听器。
     */
    final NoteListActivity activity;

    NoteDeleteConfirmListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // currentNote must already be set, as the long-press listener does; the button index i is
        // ignored.
        activity.noteDao.deleteById(activity.currentNote.id);
        activity.loadNotes(activity.categoryId);
    }
}
