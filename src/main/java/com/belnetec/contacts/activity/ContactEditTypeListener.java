package com.belnetec.contacts.activity;

import cn.daltetix.ui.listener.OnSelectListener;

final class ContactEditTypeListener implements OnSelectListener 
{
	final ContactEditActivity activity;


	ContactEditTypeListener(ContactEditActivity activity)
	{
		this.activity = activity;		
	}

	
	/**
	 * Passes the chosen index unchanged to the activity's addLabel.
	 */
	@Override
	public final void onSelected(int selectIndex)
	{
		activity.addLabel(selectIndex);		
	}
}
