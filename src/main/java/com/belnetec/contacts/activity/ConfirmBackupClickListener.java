/*
 * Positive-button handler of the backup-limit warning: it opens the version manager for the task's
 * activity and then dismisses the warning dialog.
 */
package com.belnetec.contacts.activity;

import android.content.DialogInterface;

//关闭对话框，并且清除备份数据
final class ConfirmBackupClickListener  implements android.content.DialogInterface.OnClickListener
{

	ConfirmBackupClickListener(CheckBackupVersionTask task){
		this.task = task;
	}
	
	private final CheckBackupVersionTask task;
    
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    	ContactBackupActivity.openVersionManager(task.activity);
        dialoginterface.dismiss();
    }
}
