/*
 * Dialog callback bound to one TransferRecord; the chosen option index goes with that record to
 * handleSmsOperation.
 */
package cn.daltetix.groupContacts.activity;

import android.content.DialogInterface;

import cn.daltetix.groupContacts.model.TransferRecord;

final class UserSessionDeleteListener implements DialogInterface.OnClickListener {
    final TransferRecord item;
    final UserSessionActivity activity;

    UserSessionDeleteListener(UserSessionActivity activity, TransferRecord transferrecord){
        this.activity = activity;
        // The record is fixed when the listener is built, so each dialog needs a listener of its
        // own for the record it acts on.
        item = transferrecord;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){
        UserSessionActivity.handleSmsOperation(activity, item, which);
    }
}
