/*
 * Closes the restore progress dialog when its OK button is clicked after the background restore
 * has finished.
 */
package com.belnetec.contacts.restore;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final RestoreContactsTask parentTask;

    DismissClickListener(RestoreContactsTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public final void onClick(View view) {
        parentTask.progressDialog.dismiss();
    }
}
