/*
 * Handles OK on the unregistered-SIM dialog: it opens the startup screen, then finishes the splash
 * activity, which it reaches through the handler's app field.
 */
package cn.daltetix.groupContacts;

import android.content.DialogInterface;

import cn.daltetix.groupContacts.util.ContactUtils;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final AppHandler handler;

    ExitDialogClickListener(AppHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ContactUtils.launchStartupActivity(handler.app);
        handler.app.finish();
    }
}
