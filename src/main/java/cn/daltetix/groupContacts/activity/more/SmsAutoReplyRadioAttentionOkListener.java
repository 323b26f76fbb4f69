/*
 * OK handler for the notice shown when the auto-reply radio option is chosen; onClick is empty, so
 * the button only closes the notice.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;

final class SmsAutoReplyRadioAttentionOkListener implements DialogInterface.OnClickListener {
    final SmsAutoReplyRadioGroupListener owner;
    SmsAutoReplyRadioAttentionOkListener(SmsAutoReplyRadioGroupListener owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
