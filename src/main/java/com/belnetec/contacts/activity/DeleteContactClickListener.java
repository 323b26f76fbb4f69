package com.belnetec.contacts.activity;

import android.view.View;

final class DeleteContactClickListener implements View.OnClickListener
{

	DeleteContactClickListener(ContactDetailsActivity v){
		activity = v;
	}
	
	private final ContactDetailsActivity activity;
    
    public final void onClick(View view)
    {
    	ContactDetailsActivity.showPhoto(activity);
    }
}
