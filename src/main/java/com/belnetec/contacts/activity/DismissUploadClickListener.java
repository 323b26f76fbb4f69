/*
 * Closes an UploadContactsTask's progress dialog; set on its OK button after the upload ends,
 * whether it worked or failed.
 */
package com.belnetec.contacts.activity;

import android.view.View;

final class DismissUploadClickListener implements android.view.View.OnClickListener
{

	DismissUploadClickListener(UploadContactsTask task){
		this.task = task;
	}
	
	private final UploadContactsTask task;
    
    public final void onClick(View view)
    {
        task.progressDialog.dismiss();
    }
}
