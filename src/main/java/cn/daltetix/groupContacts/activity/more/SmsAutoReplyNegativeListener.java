/*
 * The negative button of the cancel confirmation does nothing, so auto-reply stays as it was and
 * the dialog simply closes.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;

// 弹出取消回复对话框时按否按钮点击事件，
final class SmsAutoReplyNegativeListener implements DialogInterface.OnClickListener {
    final SmsAutoReplyCancelClickListener owner;
    SmsAutoReplyNegativeListener(SmsAutoReplyCancelClickListener owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
