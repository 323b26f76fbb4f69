/*
 * A click handler that makes the contact editor act as if the back key was pressed, through
 * onBackPressed.
 */
package com.belnetec.contacts.activity;

import android.view.View;

final class ContactEditBackClickListener implements View.OnClickListener 
{	
	final ContactEditActivity activity;
	

	ContactEditBackClickListener(ContactEditActivity activity)
	{		
		this.activity = activity;		
	}
	
	
	@Override
	public final void onClick(View v)
	{		
		activity.onBackPressed();
	}
}
