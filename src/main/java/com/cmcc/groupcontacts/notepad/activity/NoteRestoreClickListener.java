/*
 * Runs activity.restoreBackup on the click thread between showing and dismissing the progress
 * dialog.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.app.AlertDialog;
import android.view.View;

final class NoteRestoreClickListener implements View.OnClickListener {
    final NoteListActivity activity;
    final AlertDialog dialog;

    NoteRestoreClickListener(NoteListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The title and message views are shared with the backup listener, so each click sets them
        // before showing the dialog.
        activity.titleText.setText("记事本恢复");
        activity.messageText.setText("正在恢复...");
        dialog.show();
        activity.restoreBackup();
        dialog.dismiss();
    }
}
