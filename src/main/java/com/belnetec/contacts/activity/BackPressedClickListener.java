package com.belnetec.contacts.activity;

import android.view.View;

final class BackPressedClickListener implements View.OnClickListener
{

	BackPressedClickListener(ContactDetailsActivity v){
		activity = v;
	}
	
	private final ContactDetailsActivity activity;
    
    public final void onClick(View view)
    {
        activity.onBackPressed();;
    }
}
