/*
 * Opens NoteAddActivity from the note list, passing the currently selected categoryId in the
 * "categoryId" extra.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.content.Intent;
import android.view.View;

final class NoteListAddClickListener implements View.OnClickListener {
    /**
     *处理添加按钮的点击事件。
     */
    final NoteListActivity activity;
    NoteListAddClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, NoteAddActivity.class);
        intent.putExtra("categoryId", activity.categoryId);
        // Uses the same request code 0 as opening a note for editing.
        activity.startActivityForResult(intent, 0);
    }
}
