/*
 * Dialog button handler that reads the manual number input, trims surrounding whitespace, and
 * passes the result to SmsSendActivity.addPhones.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;

final class SmsSendSendClickListener implements DialogInterface.OnClickListener {
    final SmsSendActivity activity;
    SmsSendSendClickListener(SmsSendActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A blank input reaches addPhones as an empty string.
        activity.addPhones(activity.inputEdit.getText().toString().trim());
    }
}
