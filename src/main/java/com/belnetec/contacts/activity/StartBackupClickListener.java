/*
 * Click handler that passes the backup activity to its static startBackupIfOnline method to begin
 * a backup.
 */
package com.belnetec.contacts.activity;

import android.view.View;

final class StartBackupClickListener implements View.OnClickListener
{

	StartBackupClickListener(ContactBackupActivity activity){
		this.activity = activity;
	}
	
	private final ContactBackupActivity activity;
    
    public final void onClick(View view)
    {
    	ContactBackupActivity.startBackupIfOnline(activity);
    }
}
