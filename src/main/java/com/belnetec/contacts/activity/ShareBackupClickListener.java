/*
 * Click handler that calls the backup activity's static showLicenseDialog with that activity; it
 * keeps no other state.
 */
package com.belnetec.contacts.activity;

import android.view.View;

final class ShareBackupClickListener implements View.OnClickListener
{

	ShareBackupClickListener(ContactBackupActivity v){
		activity = v;
	}
	
	private final ContactBackupActivity activity;
    
    public final void onClick(View view)
    {
    	ContactBackupActivity.showLicenseDialog(activity);
    }
}
