/*
 * Closes the AppUpdateActivity when this dialog button is pressed, whichever button index is
 * passed in.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;

/**
 * 取消更新对话框按钮点击监听器
 */
final class AppUpdateCancelListener implements
		DialogInterface.OnClickListener {
	final AppUpdateActivity activity;
	
	AppUpdateCancelListener(AppUpdateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
    public final void onClick(DialogInterface dialog, int which) { 
		activity.finish();
	} 
}
