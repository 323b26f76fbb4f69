/*
 * Matches checkedId against the off and on radio ids; any other id does nothing. Off disables the
 * inputs, restyles the buttons, saves the disabled state, deletes stored records and clears
 * autoReplyEnabled. On enables the inputs, shows the notice only if autoReplyEnabled was false,
 * and then sets the flag.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.AlertDialog;
import android.widget.RadioGroup;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.data.SmsAutoReplyDao;

//设置选项中，两种模式的单选按钮的处理事件，处理方式与自动回复开启按钮单击处理一致
final class SmsAutoReplyRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    final SmsAutoReplyActivity activity;
    SmsAutoReplyRadioGroupListener(SmsAutoReplyActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if(activity.unSetAutoRadio.getId() == checkedId) {
            activity.setInputsEnabled(false);
            activity.changeRadioButtonBackgroud();
            activity.saveSettings(false);
            SmsAutoReplyDao.deleteAll();
            activity.autoReplyEnabled = false;
        } else if(activity.setAutoRadio.getId() == checkedId) {
            activity.setInputsEnabled(true);
            // Because the flag is set after this test, choosing the on option while auto-reply is
            // already enabled (for example through the switch) shows no second notice.
            if(!activity.autoReplyEnabled) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.smsautoreply_alertdialog_title)
                    .setMessage(R.string.smsautoreply_alertdialog_attention_msg)
                    .setPositiveButton(R.string.smsautoreply_alertdialog_ok, new SmsAutoReplyRadioAttentionOkListener(this))
                    .show();
            }
            activity.autoReplyEnabled = true;
        }
    }
}
