package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Signature button: appends the stored SMS signature to the content.
 */
final class SmsSendClickListener implements View.OnClickListener {
    final SmsSendActivity activity;
    SmsSendClickListener(SmsSendActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.appendSignature();
    }
}
