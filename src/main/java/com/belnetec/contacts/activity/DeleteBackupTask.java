/*
 * Deletes one named backup on the server and, on success, removes that name from the version
 * manager's list and refreshes it.
 */
package com.belnetec.contacts.activity;

import android.widget.Toast;

import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.ui.task.DialogTask;

import java.io.IOException;

final class DeleteBackupTask extends DialogTask
{
	DeleteBackupTask(BackupVersionManageActivity activity){
		this.activity = activity;
	}
	
	private final BackupVersionManageActivity activity;

	@Override
	protected final Object doInBackground(Object[] params) {
		
		try{
			ContactApi.getInstance().deleteFile((String)params[0]);
			
			// Returns the same name it deleted so that onPostExecute removes exactly that entry;
			// only an IOException is turned into the null failure result.
			return params[0];
		}
		catch(IOException e){
			ContactUtils.logException("", e);
			return null;
		}

	}

	@Override
	protected final void onPostExecute(Object result)
	{
		if (result == null)
		{
			Toast.makeText(activity, "删除备份数据失败，请检查网络!", Toast.LENGTH_SHORT).show();
		}
		else
		{
			//刷新数据列表
			activity.adapter.getItems().remove(result);
			activity.adapter.notifyDataSetChanged();
		}

	}

}
