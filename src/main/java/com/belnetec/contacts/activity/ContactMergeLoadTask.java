/*
 * Loads duplicate contacts off the UI thread and shows them in the merge screen's adapter. A
 * failed load only shows a toast, while an empty result shows a toast and also leaves the screen.
 */
package com.belnetec.contacts.activity;

import android.widget.Toast;

import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.ContactsQuery;
import cn.daltetix.ui.task.DialogTask;

import java.util.LinkedList;
import java.util.List;

final class ContactMergeLoadTask extends DialogTask 
{
	ContactMergeLoadTask(ContactMergeActivity activity)
	{
		
		this.activity = activity;
	}

	
	final ContactMergeActivity activity;

	
	@Override
	protected final Object doInBackground(Object... arg0)
	{
		LinkedList duplicates = null;
		try
		{
			duplicates = ContactsQuery.findDuplicateContacts();
		}
		catch (Exception e)
		{
			ContactUtils.logException("", e);
		}	

		// This is null only when findDuplicateContacts threw, which lets onPostExecute tell a
		// failure apart from an empty list.
		return duplicates;
	}
	
	
	@Override
	protected final void onPostExecute(Object result)
	{
		if (result == null)
		{
			Toast.makeText(activity, "加载重复联系人数据失败!", Toast.LENGTH_SHORT).show();			
		}
		else
		{
			List duplicates = (List)result;
			if (duplicates.size() <= 0)
			{
				Toast.makeText(activity, "无重复联系人！", Toast.LENGTH_SHORT).show();
					
				// With no duplicates there is nothing to show, so the screen backs out after the
				// toast.
				activity.onBackPressed();
			}
			else
			{								
				activity.duplicateAdapter.setItems(duplicates);				
				activity.duplicateAdapter.notifyDataSetChanged();
			}				
		}
	}
}
