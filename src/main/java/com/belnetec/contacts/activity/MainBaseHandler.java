/*
 * A Handler bound to MainBaseActivity2 whose handleMessage only calls the base Handler, so a
 * message sent to it causes no action.
 */
package com.belnetec.contacts.activity;

import android.os.Handler;
import android.os.Message;

final class MainBaseHandler extends Handler 
{	
	final MainBaseActivity2 activity;
	
	
	MainBaseHandler(MainBaseActivity2 activity)
	{
		this.activity = activity;
		
	}
	
	
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);		
	}
}
