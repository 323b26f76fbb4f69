/*
 * A selection listener for the contact editor's menu; it does no mapping of its own, so the
 * activity alone decides what each index means.
 */
package com.belnetec.contacts.activity;

import cn.daltetix.ui.listener.OnSelectListener;

final class ContactEditGroupListener implements OnSelectListener 
{
	final ContactEditActivity activity;
	

	ContactEditGroupListener(ContactEditActivity activity)
	{		
		this.activity = activity;		
	}

	
	/**
	 * Passes the chosen index unchanged to the activity's onPhotoMenuItemSelected.
	 */
	@Override
	public final void onSelected(int selectIndex)
	{
		activity.onPhotoMenuItemSelected(selectIndex);		
	}
}
