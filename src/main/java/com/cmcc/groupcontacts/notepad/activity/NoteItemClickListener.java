/*
 * Opens NoteEditActivity for a tapped note, storing it as the activity's currentNote and passing
 * its id in the "noteId" extra.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cmcc.groupcontacts.notepad.data.NoteData;

/**
 * 编辑备忘录事件监听器，
 * 单击列表中某项后启动编辑界面NoteEditActivity.
 */
final class NoteItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    /**
     *处理NoteListActivity中的列表项的点击事件。
     */
    final NoteListActivity activity;
    NoteItemClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // position indexes activity.notes directly, so the adapter must show that list in the same
        // order.
        activity.currentNote = (NoteData) activity.notes.get(position);
        Intent intent = new Intent(activity, NoteEditActivity.class);
        intent.putExtra("noteId", activity.currentNote.id);
        // Request code 0 is also used when opening the add screen, so both results come back with
        // the same code.
        activity.startActivityForResult(intent, 0);
    }
}
