package com.belnetec.contacts.activity;

import android.view.View;

final class DismissUploadClickListener implements android.view.View.OnClickListener
{

	DismissUploadClickListener(UploadContactsTask v){
		task = v;
	}
	
	private final UploadContactsTask task;
    
    public final void onClick(View view)
    {
        task.progressDialog.dismiss();
    }
}
