/*
 * Cancelling the dialog this listener is attached to finishes AboutActivity, so the screen closes
 * together with the dialog.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;

final class AboutCancelListener implements DialogInterface.OnCancelListener
{
    final AboutActivity activity;

    AboutCancelListener(AboutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        this.activity.finish();
    }
}
