/*
 * Fetches the names of the server backups in "contactsbak" for the restore picker and hands them
 * to its adapter, or shows a toast when the fetch fails.
 */
package com.belnetec.contacts.activity;

import android.widget.Toast;

import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.ui.task.DialogTask;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class LoadBackupListTask extends DialogTask
{
	LoadBackupListTask(BackupVersionSelectActivity activity){
		this.activity = activity;
	}
	
	private final BackupVersionSelectActivity activity;

	@Override
	protected final Object doInBackground(Object[] params) {
		
		try{
			String[] backups = ContactApi.getInstance().getFileList("contactsbak");
			
			// An empty reply means no backups yet, not a failure.
			return backups != null ? backups : new String[0];
		}
		catch(Exception e){
			ContactUtils.logException("", e);
			// Null is reserved for a failure, so onPostExecute can tell it apart from an empty
			// list.
			return null;
		}

	}

	@Override
	protected final void onPostExecute(Object result)
	{
		if (result == null)
		{
			Toast.makeText(activity, "获取备份数据列表失败，请检查网络!", Toast.LENGTH_SHORT).show();
		}
		else
		{
			String[] backups = (String[])result;
			
			//准备需要显示的备份列表
			List list = new LinkedList();
			Collections.addAll(list, backups);

			//显示可以恢复的备份列表
			activity.adapter.setItems(list);
			activity.adapter.notifyDataSetChanged();
		}

	}

}
