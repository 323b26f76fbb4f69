/*
 * When the dialog it is set on is cancelled rather than confirmed, it also finishes the backup
 * activity, leaving that screen.
 */
package com.belnetec.contacts.activity;

import android.content.DialogInterface;

final class FinishOnCancelListener  implements android.content.DialogInterface.OnCancelListener
{

	FinishOnCancelListener(ContactBackupActivity activity){
		this.activity = activity;
	}
	
	private final ContactBackupActivity activity;
    
    public final void onCancel(DialogInterface dialoginterface)
    {
        activity.finish();
    }
}
