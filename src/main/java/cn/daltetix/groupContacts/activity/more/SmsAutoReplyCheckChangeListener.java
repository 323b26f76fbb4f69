/*
 * Reacts to the auto-reply switch. Turning it off disables the inputs, restyles the radio buttons,
 * saves the disabled state, deletes all records through SmsAutoReplyDao and clears
 * autoReplyEnabled. Turning it on enables the inputs, may show a notice, and sets
 * autoReplyEnabled, the flag that the radio and save listeners also read.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.data.SmsAutoReplyDao;

//自动回复开启按钮的单击处理时间
final class SmsAutoReplyCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SmsAutoReplyActivity activity;
    SmsAutoReplyCheckChangeListener(SmsAutoReplyActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(!isChecked) {
            activity.setInputsEnabled(false);
            activity.changeRadioButtonBackgroud();
            activity.saveSettings(false);
            SmsAutoReplyDao.deleteAll();
            activity.autoReplyEnabled = false;
        } else if(isChecked) {
            activity.setInputsEnabled(true);
            // The flag is tested before it is set below, so the notice appears only on an
            // off-to-on change, not when auto-reply is already enabled.
            if(!activity.autoReplyEnabled) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.smsautoreply_alertdialog_title)
                    .setMessage(R.string.smsautoreply_alertdialog_attention_msg)
                    .setPositiveButton(R.string.smsautoreply_alertdialog_ok, new SmsAutoReplyAttentionOkListener(this))
                    .show();
            }
            activity.autoReplyEnabled = true;
        }
    }
}
