/*
 * Fetches the backup names in the background, then on the UI thread either shows a failure toast
 * or sorts the names and puts them into the activity's adapter.
 */
package com.belnetec.contacts.activity;

import android.widget.Toast;

import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.ui.task.DialogTask;

import java.util.Collections;
import java.util.LinkedList;

final class BackupListTask extends DialogTask
{
	
	final BackupVersionManageActivity activity;

	
	BackupListTask(BackupVersionManageActivity a)
	{		
		activity = a;		
	}

	
	@Override
	final protected Object doInBackground(Object... arg0)
	{					
		String[] list = null;
		try
		{
			list = ContactApi.getInstance().getFileList("contactsbak");
			// An empty reply means no backups yet, not a failure.
			if (list == null)
			{
				list = new String[0];
			}
		}
		catch (Exception e)
		{
			ContactUtils.logException("", e);
		}
		
		// This stays null only when getFileList threw, and onPostExecute takes null to mean
		// failure.
		return list;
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
			String[] names = (String[])result;

			LinkedList versions = new LinkedList();			
			
			for (int i = 0; i < names.length; i++)
			{
			    versions.add(names[i]);
			}
			
			// The names are ordered with ReverseStringComparator before setItems, and
			// notifyDataSetChanged must follow setItems so the list redraws with the new items.
			Collections.sort(versions, new ReverseStringComparator(this));
			
			activity.adapter.setItems(versions);
			activity.adapter.notifyDataSetChanged();			
		}
	}
}
