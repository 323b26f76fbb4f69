/*
 * Decides where the app goes next when the splash activity's handler receives a message. Message 2
 * reads the license flag and startup form from systemConfig.ini, then does one of three things:
 * shows the license dialog, warns about an unregistered SIM, or opens the startup screen. Message
 * 1 opens the update screen with automatic checking turned on. The dialog buttons hand control to
 * the listener classes, and those finish the activity.
 */
package cn.daltetix.groupContacts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import cn.daltetix.groupContacts.activity.more.AppUpdateActivity;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.util.ContactUtils;

final class AppHandler extends Handler {

    final GroupContactApp app;

    AppHandler(GroupContactApp app) {
        super();
        this.app = app;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 2) {
            SharedPreferences systemSettings = app.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);
            boolean license = systemSettings.getBoolean("cn.daltetix.system.config.license", false);
            int startupForm = systemSettings.getInt("system.config.startup_form", -1);
            // The license dialog appears only when the license is not yet accepted and the stored
            // startup form is positive. A missing form reads as -1, so in that case the flow skips
            // to the account check.
            if (!license && startupForm > 0) {
                WebView webView = new WebView(app);
                webView.loadUrl("file:///android_asset/listense.html");
                new AlertDialog.Builder(app)
                        .setTitle(app.getString(R.string.app_license_title))
                        .setView(webView)
                        .setNegativeButton(
                                app.getString(R.string.button_not_agree),
                                new LicenseDeclineListener(app))
                        .setPositiveButton(
                                app.getString(R.string.button_agree),
                                new LicenseAgreeListener(app))
                        .setOnCancelListener(new CancelDialogListener(app))
                        .show();
            } else {
                // When at least one account is stored but the SIM is not registered, the user is
                // warned and the stored data is wiped.
                if (ContactDao.loadAccounts().size() > 0 && !ContactUtils.isSimRegistered()) {
                    new AlertDialog.Builder(app)
                            .setTitle(app.getString(R.string.app_name))
                            .setMessage(app.getString(R.string.sim_valid_error))
                            .setCancelable(false)
                            .setPositiveButton(
                                    app.getString(R.string.button_ok),
                                    new ExitDialogClickListener(this)
                            )
                            .show();
                    // show() does not block, so the data is cleared while the dialog is still on
                    // screen; the activity finishes only after OK is pressed.
                    ContactDao.clearAll();
                    return;
                }
                ContactUtils.launchStartupActivity(app);
                app.finish();
            }
        }
        if (message.what == 1) {
            Intent intent = new Intent(app, AppUpdateActivity.class);
            intent.putExtra("auto_check", true);
            app.startActivity(intent);
            app.finish();
        }
    }
}
