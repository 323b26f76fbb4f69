package com.belnetec.contacts.activity;

import android.view.View;

final class DismissDialogClickListener2 implements android.view.View.OnClickListener
{

	DismissDialogClickListener2(LoadLocalContactsTask v){
		task = v;
	}
	
	private final LoadLocalContactsTask task;
    
    public final void onClick(View view)
    {
        task.progressDialog.dismiss();
    }
}
