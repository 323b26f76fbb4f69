/*
 * Connects the duplicate list's OnMergeListener callback to the merge screen; it keeps nothing but
 * the activity reference.
 */
package com.belnetec.contacts.activity;

import cn.daltetix.groupContacts.util.ContactGroup;
import com.belnetec.contacts.view.OnMergeListener;

final class ContactMergeItemListener implements OnMergeListener 
{
	final ContactMergeActivity activity;	
	

	ContactMergeItemListener(ContactMergeActivity activity)
	{		
		this.activity = activity;		
	}

	
	/**
	 * Merges one duplicate group when asked, through the activity's editMergedContacts.
	 */
	@Override
	public final void onMerge(ContactGroup group)
	{		
		activity.editMergedContacts(group);		
	}
}
