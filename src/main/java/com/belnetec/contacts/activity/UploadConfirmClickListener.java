package com.belnetec.contacts.activity;

import android.content.DialogInterface;

final class UploadConfirmClickListener  implements android.content.DialogInterface.OnClickListener
{

	UploadConfirmClickListener(LoadLocalContactsTask v, Object d){
		task = v;
		data = d;
	}
	
	private final LoadLocalContactsTask task;
	private final Object data;
    
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        task.activity.versionDialog.executeWithoutDialog(data);
    }
}
