/*
 * Shows the activity's prebuilt alertDialog on each click; alertDialog must be created before this
 * listener fires, or show throws NullPointerException.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class SmsAutoReplyShowDialogClickListener implements View.OnClickListener {
    final SmsAutoReplyActivity activity;
    SmsAutoReplyShowDialogClickListener(SmsAutoReplyActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.alertDialog.show();
    }
}
