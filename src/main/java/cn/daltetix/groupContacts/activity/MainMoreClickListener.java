/*
 * Dialog button handler that starts importing SIM contacts. The pressed button is not checked, so
 * any button wired here starts the import.
 */
package cn.daltetix.groupContacts.activity;

import android.content.DialogInterface;

final class MainMoreClickListener implements DialogInterface.OnClickListener {
    final MainMoreActivity activity;

    MainMoreClickListener(MainMoreActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){
        MainMoreActivity.importSimContacts(activity);
    }
}
