/*
 * Runs the version check off the UI thread and reports to the activity's handler. Message 1
 * carries the VersionInfo from ContactApi, and message 3 signals that any exception occurred.
 */
package cn.daltetix.groupContacts.activity.more;

import android.os.Message;

import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.model.VersionInfo;

final class AppUpdateCheckTask implements Runnable { 
	final AppUpdateActivity activity;
	
	AppUpdateCheckTask(AppUpdateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void run() { 
    	try
    	{
    		ContactApi api = ContactApi.getInstance();
    		VersionInfo updateInfo = api.checkSoftware();
    		
			Message msg = new Message(); 
			msg.what = 1;
			msg.obj = updateInfo;
			// If the handler is null, the result is dropped without notice.
			if(activity.handler != null)
			{
				activity.handler.sendMessage(msg);	
			}
    	}
    	catch(Exception e)
		{
			Message msg = new Message(); 
			msg.what = 3;
			if(activity.handler != null)
			{
				activity.handler.sendMessage(msg);
			}
		}
	} 
}
