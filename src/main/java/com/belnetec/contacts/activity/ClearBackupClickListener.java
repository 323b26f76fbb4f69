/*
 * Click handler that opens the backup version manager for the backup activity through its static
 * openVersionManager helper.
 */
package com.belnetec.contacts.activity;

import android.view.View;

final class ClearBackupClickListener implements View.OnClickListener
{

	ClearBackupClickListener(ContactBackupActivity activity){
		this.activity = activity;
	}
	
	private final ContactBackupActivity activity;
    
    public final void onClick(View view)
    {
    	ContactBackupActivity.openVersionManager(activity);
    }
}
