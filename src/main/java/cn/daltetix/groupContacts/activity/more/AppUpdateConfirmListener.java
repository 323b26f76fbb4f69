/*
 * Confirms an update from the dialog by posting message 2 with the chosen VersionInfo to the
 * activity's handler, which then starts the download on the UI thread.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;
import android.os.Message;

import cn.daltetix.groupContacts.model.VersionInfo;

/**
 * 确认更新对话框按钮点击监听器
 */
final class AppUpdateConfirmListener implements
		DialogInterface.OnClickListener {
	final AppUpdateActivity activity;
	final VersionInfo updateInfo;
	
	AppUpdateConfirmListener(AppUpdateActivity activity, VersionInfo updateInfo)
	{
		this.activity = activity;
		this.updateInfo = updateInfo;
	} 
	
	@Override 
    public final void onClick(DialogInterface dialog, int which) { 
		Message msg = new Message(); 
		msg.what = 2;
		msg.obj = updateInfo;
		// Nothing happens if the handler is null.
		if(activity.handler != null)
		{
			activity.handler.sendMessage(msg);
		}
	} 
}
