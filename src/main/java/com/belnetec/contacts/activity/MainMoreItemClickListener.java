/*
 * Launches the Shortcut stored in a clicked view's tag; the tag must be a Shortcut, as
 * bindFunctionView sets it, for the cast to succeed.
 */
package com.belnetec.contacts.activity;

import android.view.View;

import cn.daltetix.groupContacts.shortcut.Shortcut;

final class MainMoreItemClickListener implements View.OnClickListener 
{ 
	
	
	final MainMoreFunctionActivity activity;


	MainMoreItemClickListener(MainMoreFunctionActivity activity)
	{		
		this.activity=activity;		
	}
	
	
	@Override
	public final void onClick(View v)
	{
		Shortcut item = (Shortcut)v.getTag();
		item.launch();		
	}
}
