/*
 * A click handler that opens the contact editor's photo menu through the activity's showPhotoMenu
 * when the view is tapped.
 */
package com.belnetec.contacts.activity;

import android.view.View;

final class ContactEditActionClickListener implements View.OnClickListener 
{
	final ContactEditActivity activity;


	ContactEditActionClickListener(ContactEditActivity activity)
	{
		this.activity = activity;
		
	}


	@Override
	public final void onClick(View v)
	{
		activity.showPhotoMenu();
	}
}
