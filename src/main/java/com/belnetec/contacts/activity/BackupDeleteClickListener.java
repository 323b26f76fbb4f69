package com.belnetec.contacts.activity;

import android.content.DialogInterface;

final class BackupDeleteClickListener implements DialogInterface.OnClickListener 
{
	final BackupVersionManageActivity activity;
	final String backupName;


	BackupDeleteClickListener(BackupVersionManageActivity activity, String backupName)
	{
		this.activity = activity;
		
		this.backupName = backupName;
	}

	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The captions are set before the backup name goes to deleteDialog through
		// execute. The confirm dialog is dismissed afterwards.
		activity.deleteDialog.title = "版本管理";
		activity.deleteDialog.message = "数据删除中...";
		activity.deleteDialog.execute(activity, backupName);
		
		dialog.dismiss();
	}
}
