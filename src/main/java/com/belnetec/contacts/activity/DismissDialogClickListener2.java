/*
 * Closes the progress dialog of a LoadLocalContactsTask; set on its OK button when reading local
 * contacts has failed.
 */
package com.belnetec.contacts.activity;

import android.view.View;

final class DismissDialogClickListener2 implements android.view.View.OnClickListener
{

	DismissDialogClickListener2(LoadLocalContactsTask task){
		this.task = task;
	}
	
	private final LoadLocalContactsTask task;
    
    public final void onClick(View view)
    {
        task.progressDialog.dismiss();
    }
}
