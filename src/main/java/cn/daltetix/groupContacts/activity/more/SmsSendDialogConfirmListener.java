/*
 * Dialog button listener that sends the text fixed at construction through
 * SmsSendActivity.sendSms; later edits to the source field do not change what is sent.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;

final class SmsSendDialogConfirmListener implements DialogInterface.OnClickListener {
    final SmsSendActivity activity;
    final String text;
    SmsSendDialogConfirmListener(SmsSendActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.sendSms(text);
    }
}
