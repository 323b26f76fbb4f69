/*
 * Positive-button handler for restoring one chosen backup: it passes the stored backup name back
 * through returnSelectedVersion on the picker activity, then dismisses the confirmation dialog.
 */
package com.belnetec.contacts.activity;

import android.content.DialogInterface;

final class RestoreConfirmClickListener  implements android.content.DialogInterface.OnClickListener
{
	
	RestoreConfirmClickListener(BackupVersionSelectActivity activity, String backupName){
		this.activity = activity;
		this.backupName = backupName;
	}
	
	private final BackupVersionSelectActivity activity;
	private final String backupName;
	
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    	BackupVersionSelectActivity.returnSelectedVersion(activity, backupName);
        dialoginterface.dismiss();
    }
}
