/*
 * OK button handler for the notice shown when the auto-reply switch is turned on; onClick is
 * empty, so the button only closes the notice.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;

final class SmsAutoReplyAttentionOkListener implements DialogInterface.OnClickListener {
    final SmsAutoReplyCheckChangeListener owner;
    SmsAutoReplyAttentionOkListener(SmsAutoReplyCheckChangeListener owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
