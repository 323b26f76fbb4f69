/*
 * Calls the activity's static sendSms when the attached view is clicked.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;

final class UserSessionClickListener implements View.OnClickListener {
    final UserSessionActivity activity;

    UserSessionClickListener(UserSessionActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){
        UserSessionActivity.sendSms(activity);
    }
}
