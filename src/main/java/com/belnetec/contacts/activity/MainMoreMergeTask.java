/*
 * Searches for duplicate contacts in the background from the more-functions screen and, if any are
 * found, opens ContactMergeActivity with the list. A failure and an empty result each only show a
 * toast.
 */
package com.belnetec.contacts.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.ContactsQuery;
import cn.daltetix.ui.task.DialogTask;

import java.util.LinkedList;

final class MainMoreMergeTask extends DialogTask 
{
	
	final MainMoreFunctionActivity activity;

	
	MainMoreMergeTask(MainMoreFunctionActivity activity)
	{		
		this.activity = activity;
	}

	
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

		// This is null only when the search threw, which onPostExecute reports as a load failure.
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
			LinkedList duplicates = (LinkedList)result;
			if (duplicates.size() <= 0)
			{
				Toast.makeText(activity, "无重复联系人！", Toast.LENGTH_SHORT).show();					
			}
			else
			{								
				Intent intent = new Intent(activity, ContactMergeActivity.class);
				// LinkedList is Serializable, so the whole list goes into the Intent under the key
				// DATA.
				intent.putExtra("DATA", duplicates);
				activity.startActivity(intent);										
			}				
		}
	}		
}
