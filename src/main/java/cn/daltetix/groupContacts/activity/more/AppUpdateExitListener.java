/*
 * Dialog button listener that finishes the AppUpdateActivity, closing the update screen whichever
 * button was pressed.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;

final class AppUpdateExitListener implements
		DialogInterface.OnClickListener {
	final AppUpdateActivity activity;
	
	AppUpdateExitListener(AppUpdateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
    public final void onClick(DialogInterface dialog, int which) { 
		activity.finish();
	} 
}
