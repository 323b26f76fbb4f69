/*
 * Closes the progress dialog held by a CheckBackupVersionTask; it is wired to the OK button shown
 * after a failed check.
 */
package com.belnetec.contacts.activity;

import android.view.View;

final class DismissDialogClickListener implements android.view.View.OnClickListener
{

	DismissDialogClickListener(CheckBackupVersionTask task){
		this.task = task;
	}
	
	private final CheckBackupVersionTask task;
    
    public final void onClick(View view)
    {
        task.progressDialog.dismiss();
    }
}
