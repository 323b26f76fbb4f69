/*
 * A click handler for the right side of the more screen's title panel; it starts SettingActivity
 * on top of the current screen without finishing it.
 */
package com.belnetec.contacts.activity;

import android.content.Intent;
import android.view.View;

import cn.daltetix.groupContacts.activity.more.SettingActivity;

final class MainMoreSettingClickListener implements View.OnClickListener 
{
	
	
	final MainMoreFunctionActivity activity;

    MainMoreSettingClickListener(MainMoreFunctionActivity activity)
	{
		this.activity = activity;
			
	}
    
    
	@Override
	public final void onClick(View v)
	{
		activity.startActivity(new Intent(activity, SettingActivity.class));
	}
}
