/*
 * OK handler for the offline notice shown by the holiday button; onClick is empty, so pressing it
 * only closes the notice.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;

final class SmsSendNoOpDialogListener implements DialogInterface.OnClickListener {
    final SmsSendHolidayClickListener owner;
    SmsSendNoOpDialogListener(SmsSendHolidayClickListener owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
