/*
 * Handles the progress dialog's cancel button. It sets the task's cancelled flag, which the
 * background loop checks before each contact, and turns the button into an OK button that
 * dismisses the dialog.
 */
package com.belnetec.contacts.restore;

import android.view.View;

import cn.daltetix.groupContacts.R;

final class CancelClickListener implements View.OnClickListener {

    final RestoreContactsTask parentTask;

    CancelClickListener(RestoreContactsTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public final void onClick(View view) {
        parentTask.cancelled = true;
        parentTask.progressDialog.getButton().setText(
                parentTask.context.getString(R.string.button_ok));
        parentTask.progressDialog.getButton().setOnClickListener(new ConfirmDismissListener(this));
    }
}
