package com.belnetec.contacts.activity;

import android.view.View;

/**
 * Delete button. It delegates to the activity's static deleteContact.
 */
final class ContactEditDeleteClickListener implements View.OnClickListener
{
	final ContactEditActivity activity;

	ContactEditDeleteClickListener(ContactEditActivity activity)
	{
		this.activity = activity;		
	}

	
	@Override
	public final void onClick(View v)
	{
		activity.showAddLabelMenu();		
	}
}
