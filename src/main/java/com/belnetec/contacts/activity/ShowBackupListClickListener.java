/*
 * Click handler that opens restore selection for the backup activity by calling its static
 * openRestoreSelection method.
 */
package com.belnetec.contacts.activity;

import android.view.View;

final class ShowBackupListClickListener implements View.OnClickListener
{

	ShowBackupListClickListener(ContactBackupActivity activity){
		this.activity = activity;
	}
	
	private final ContactBackupActivity activity;
    
    public final void onClick(View view)
    {
    	ContactBackupActivity.openRestoreSelection(activity);
    }
}
