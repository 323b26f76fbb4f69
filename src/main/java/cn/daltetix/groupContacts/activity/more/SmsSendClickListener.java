package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Button that opens contact selection.
 */
final class SmsSendClickListener implements View.OnClickListener {
    final SmsSendActivity activity;
    SmsSendClickListener(SmsSendActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.chooseContacts();
    }
}
