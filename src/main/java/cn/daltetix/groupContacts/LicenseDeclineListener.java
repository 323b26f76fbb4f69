/*
 * Declining stores nothing and just finishes the splash activity, so the dialog appears again on
 * the next launch.
 */
package cn.daltetix.groupContacts;

import android.content.DialogInterface;

final class LicenseDeclineListener implements DialogInterface.OnClickListener {

    final GroupContactApp app;

    LicenseDeclineListener(GroupContactApp app) {
        this.app = app;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        app.finish();
    }

}
