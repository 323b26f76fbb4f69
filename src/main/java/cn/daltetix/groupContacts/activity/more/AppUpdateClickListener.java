/*
 * Click handler that ignores which view was tapped and calls checkForUpdate on the update activity
 * it was built with.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class AppUpdateClickListener implements View.OnClickListener {
    final AppUpdateActivity activity;
    AppUpdateClickListener(AppUpdateActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.checkForUpdate();
    }
}
