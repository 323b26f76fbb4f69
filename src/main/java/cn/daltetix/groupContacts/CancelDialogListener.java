/*
 * Finishes the splash activity when the license dialog is cancelled, for example with the back
 * key.
 */
package cn.daltetix.groupContacts;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {

    final GroupContactApp app;

    CancelDialogListener(GroupContactApp app) {
        this.app = app;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        app.finish();
    }
}
