/*
 * A click handler that asks the contact editor to save the contact being edited, through
 * saveContact.
 */
package com.belnetec.contacts.activity;

import android.view.View;

final class ContactEditSaveClickListener implements View.OnClickListener 
{
	final ContactEditActivity activity;


	ContactEditSaveClickListener(ContactEditActivity activity)
	{
		this.activity = activity;
		
	}


	@Override
	public final void onClick(View v)
	{
		activity.saveContact();
	}
}
