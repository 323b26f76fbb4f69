/*
 * Stores license acceptance in systemConfig.ini, then opens the startup screen and finishes the
 * splash activity.
 */
package cn.daltetix.groupContacts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import cn.daltetix.groupContacts.util.ContactUtils;

final class LicenseAgreeListener implements DialogInterface.OnClickListener {

    final GroupContactApp app;

    LicenseAgreeListener(GroupContactApp app) {
        this.app = app;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor e = app.getSharedPreferences(
                "systemConfig.ini",
                Context.MODE_PRIVATE
        ).edit();
        e.putBoolean("cn.daltetix.system.config.license", true);
        // commit writes synchronously, so the flag is already saved when the next screen opens,
        // and AppHandler skips the dialog on later launches.
        e.commit();
        ContactUtils.launchStartupActivity(app);
        app.finish();
    }

}
