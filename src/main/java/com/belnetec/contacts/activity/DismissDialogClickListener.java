package com.belnetec.contacts.activity;

import android.view.View;

final class DismissDialogClickListener implements android.view.View.OnClickListener
{

	DismissDialogClickListener(CheckBackupVersionTask v){
		task = v;
	}
	
	private final CheckBackupVersionTask task;
    
    public final void onClick(View view)
    {
        task.progressDialog.dismiss();
    }
}
