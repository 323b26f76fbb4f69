/*
 * Cancel button handler that asks before turning auto-reply off. It shows a dialog whose positive
 * button runs SmsAutoReplyPositiveListener, which disables and clears the settings, and whose
 * negative button runs SmsAutoReplyNegativeListener; both get this listener and reach the activity
 * through it.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.AlertDialog;
import android.view.View;

import cn.daltetix.groupContacts.R;

final class SmsAutoReplyCancelClickListener implements View.OnClickListener {
    final SmsAutoReplyActivity activity;
    SmsAutoReplyCancelClickListener(SmsAutoReplyActivity activity) {
        this.activity = activity;
    }
    //取消按钮单击事件
    @Override
    public final void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle(R.string.smsautoreply_alertdialog_title)
            .setMessage(R.string.smsautoreply_alertdialog_msg)
        	.setPositiveButton(R.string.smsautoreply_alertdialog_ok, new SmsAutoReplyPositiveListener(this))
        	.setNegativeButton(R.string.smsautoreply_alertdialog_cancel, new SmsAutoReplyNegativeListener(this))
            .show();
    }
}
