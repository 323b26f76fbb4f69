package com.belnetec.contacts.activity;

import android.view.View;

/**
 * The editor's add button (R.id.label_add). It opens the activity's add-label menu.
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
