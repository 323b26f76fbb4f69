/*
 * Dialog button listener whose onClick does nothing, leaving the click to the dialog's own default
 * handling, such as closing it.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;

final class SmsAutoReplyEmptyDialogListener implements DialogInterface.OnClickListener {
    final SmsAutoReplyActivity activity;
    SmsAutoReplyEmptyDialogListener(SmsAutoReplyActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
