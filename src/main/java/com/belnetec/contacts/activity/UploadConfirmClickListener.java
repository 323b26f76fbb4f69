/*
 * Positive-button handler of the upload prompt: it runs the activity's uploadTask with the data
 * LoadLocalContactsTask already loaded, so nothing is read again.
 */
package com.belnetec.contacts.activity;

import android.content.DialogInterface;

final class UploadConfirmClickListener  implements android.content.DialogInterface.OnClickListener
{

	UploadConfirmClickListener(LoadLocalContactsTask task, Object data){
		this.task = task;
		this.data = data;
	}
	
	private final LoadLocalContactsTask task;
	private final Object data;
    
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        task.activity.uploadTask.executeWithoutDialog(data);
    }
}
