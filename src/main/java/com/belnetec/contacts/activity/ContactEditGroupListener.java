package com.belnetec.contacts.activity;

import cn.daltetix.ui.listener.OnSelectListener;

final class ContactEditGroupListener implements OnSelectListener 
{
	final ContactEditActivity activity;
	

	ContactEditGroupListener(ContactEditActivity a)
	{		
		activity = a;		
	}

	
	/**
	 * Passes the chosen index unchanged to the activity's static onGroupSelected.
	 */
	@Override
	public final void onSelected(int selectIndex)
	{
		ContactEditActivity.onGroupSelected(activity, selectIndex);		
	}
}
