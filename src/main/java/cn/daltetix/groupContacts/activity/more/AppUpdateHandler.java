/*
 * Handles the update screen's messages on the handler's thread. Message 1 shows the update dialog,
 * message 3 shows a failure toast, and message 2 creates and runs an AppDownloadTask. Messages
 * that arrive after the activity has set finished are ignored, so late results from the check
 * thread never touch a closed screen.
 */
package cn.daltetix.groupContacts.activity.more;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.VersionInfo;

import java.io.File;

final class AppUpdateHandler extends Handler {
	final AppUpdateActivity activity; 
	
	AppUpdateHandler(AppUpdateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
    public final void handleMessage(Message msg) { 
    	if(activity.finished) //界面已结束
    	{
    		return;
    	}
    	
    	//处理后台检查更新返回
    	if(msg.what == 1) 
    	{ 
    		activity.showUpdateDialog((VersionInfo)msg.obj);
    	} 
    	
    	//处理检查更新失败
    	if(msg.what == 3)
		{
			Toast.makeText(activity, activity.getString(R.string.message_check_app_fail), Toast.LENGTH_LONG).show();
		}
    	
    	//开始启动下载任务
		if(msg.what == 2)
		{
			activity.downloadBar.setVisibility(View.VISIBLE);
			activity.downloadTask = new AppDownloadTask(activity);
			
			String downloadPath = ((VersionInfo)msg.obj).getUrl();
			File apkFile = new File(downloadPath);
			// The file name is the last path segment of the URL, saved under the external storage
			// root; for example, a URL ending in /app.apk is saved as app.apk there.
			String savePath = Environment.getExternalStorageDirectory()+"/"+apkFile.getName();
			activity.downloadTask.execute(new String[] { downloadPath, savePath });
		}
    	
    	super.handleMessage(msg); 
    } 
}
