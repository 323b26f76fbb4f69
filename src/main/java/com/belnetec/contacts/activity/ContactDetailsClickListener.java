/*
 * Click handler that passes the detail activity to its static editContact method, which does all
 * the work.
 */
package com.belnetec.contacts.activity;

import android.view.View;

final class ContactDetailsClickListener implements View.OnClickListener
{

	ContactDetailsClickListener(ContactDetailsActivity activity){
		this.activity = activity;
	}
	
	private final ContactDetailsActivity activity;
    
    public final void onClick(View view)
    {
    	ContactDetailsActivity.editContact(activity);
    }
}
