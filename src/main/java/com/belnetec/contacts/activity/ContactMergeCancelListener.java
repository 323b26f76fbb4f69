/*
 * Closes the merge screen when its dialog is cancelled, so the activity is not left open behind
 * the dismissed dialog.
 */
package com.belnetec.contacts.activity;

import android.content.DialogInterface;

final class ContactMergeCancelListener implements DialogInterface.OnCancelListener 
{
	final ContactMergeActivity activity;


	ContactMergeCancelListener(ContactMergeActivity activity)
	{
		this.activity = activity;
		
	}

	
	@Override
	public final void onCancel(DialogInterface arg0)
	{
		activity.finish();		
	}
}
