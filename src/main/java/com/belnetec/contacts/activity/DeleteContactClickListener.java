/*
 * Click handler on the detail screen that calls the activity's static showPhoto method with that
 * activity.
 */
package com.belnetec.contacts.activity;

import android.view.View;

final class DeleteContactClickListener implements View.OnClickListener
{

	DeleteContactClickListener(ContactDetailsActivity activity){
		this.activity = activity;
	}
	
	private final ContactDetailsActivity activity;
    
    public final void onClick(View view)
    {
    	ContactDetailsActivity.showPhoto(activity);
    }
}
