/*
 * Carries out turning auto-reply off. It restyles the radio buttons, checks the off radio and
 * disables the inputs, then saves the disabled state, deletes every stored record through
 * SmsAutoReplyDao and shows a short toast.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.data.SmsAutoReplyDao;

// 弹出取消回复对话框时按是按钮点击事件，取消自动回复。
final class SmsAutoReplyPositiveListener implements DialogInterface.OnClickListener {
    final SmsAutoReplyCancelClickListener owner;
    SmsAutoReplyPositiveListener(SmsAutoReplyCancelClickListener owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.changeRadioButtonBackgroud();
        // If SmsAutoReplyRadioGroupListener is registered on this radio's group and the state
        // changes, checking it also runs that listener's off branch, which clears
        // autoReplyEnabled.
        owner.activity.unSetAutoRadio.setChecked(true);
        owner.activity.setInputsEnabled(false);
        owner.activity.saveSettings(false);
        SmsAutoReplyDao.deleteAll();
        Toast.makeText(owner.activity, R.string.smsautoreply_toast_cancel, Toast.LENGTH_SHORT).show();
    }
}
