/*
 * Dialog button listener that passes its stored string to the activity's installApk when clicked.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;

final class AppUpdateInstallListener implements
		DialogInterface.OnClickListener {
	final AppUpdateActivity activity;
	final String url;
	
	AppUpdateInstallListener(AppUpdateActivity activity, String url)
	{
		this.activity = activity;
		this.url = url;
	}
	
	@Override 
    public final void onClick(DialogInterface dialog, int which) { 
		activity.installApk(url);
	} 
}
