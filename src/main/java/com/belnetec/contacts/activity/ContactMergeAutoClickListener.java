/*
 * A click handler that makes the merge screen show its license through showLicense when the view
 * is tapped.
 */
package com.belnetec.contacts.activity;

import android.view.View;

final class ContactMergeAutoClickListener implements View.OnClickListener 
{
	final ContactMergeActivity activity;
	

	ContactMergeAutoClickListener(ContactMergeActivity a)
	{		
		activity = a;		
	}

	
	@Override
	public final void onClick(View v)
	{
		activity.showLicense();		
	}
}
