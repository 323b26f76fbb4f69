/*
 * Save button. When auto-reply is off, it leaves the screen through onBackPressed. Otherwise it
 * saves only when isInputComplete and isEndAfterStart both pass, and shows one of three toasts:
 * saved, wrong date order, or missing input.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;

final class SmsAutoReplySaveClickListener implements View.OnClickListener {
    final SmsAutoReplyActivity activity;
    SmsAutoReplySaveClickListener(SmsAutoReplyActivity activity) {
        this.activity = activity;
    }
    //按钮保存按钮单击事件，点击后判断相关信息是否合法并且保存，同时弹出提示信息
    @Override
    public final void onClick(View v) {
        // 如果没有设置自动回复，则直接返回主界面
        if(!activity.autoReplyEnabled) {
            activity.onBackPressed();
            return;
        }
        // Completeness is checked before order, so empty fields get the missing-input toast even
        // when the dates are also out of order.
        if(activity.isInputComplete()) {
            if (activity.isEndAfterStart()) {
                //保存用户的设置
                activity.saveSettings(true);
        		Toast.makeText(activity, R.string.smsautoreply_toast_ok, Toast.LENGTH_SHORT).show();
            } else
        		Toast.makeText(activity, R.string.smsautoreply_toast_date_check, Toast.LENGTH_SHORT).show();
        } else {
        	Toast.makeText(activity, R.string.smsautoreply_toast_empty, Toast.LENGTH_SHORT).show();
        }
    }
}
