/*
 * Dismisses the restore progress dialog when the OK button that appears after a cancel is clicked.
 * It reaches the dialog through the cancel listener's task.
 */
package com.belnetec.contacts.restore;

import android.view.View;

final class ConfirmDismissListener implements View.OnClickListener {

    final CancelClickListener cancel;

    ConfirmDismissListener(CancelClickListener cancel) {
        this.cancel = cancel;
    }

    @Override
    public final void onClick(View view) {
        this.cancel.parentTask.progressDialog.dismiss();
    }
}
