/*
 * A Shortcut that opens its target activity through the base launch and then finishes the
 * more-functions screen.
 */
package com.belnetec.contacts.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.daltetix.groupContacts.shortcut.ActivityShortcut;

final class ThemeFunctionItem extends ActivityShortcut 
{

	final MainMoreFunctionActivity activity;
	
	
	ThemeFunctionItem(MainMoreFunctionActivity activity,Activity context, Drawable drawable, String title, Class targetClass)
	{
		super(context, drawable, title, targetClass);
		this.activity=activity;
	}
	
	
	@Override
	public final void launch()
	{
	
		super.launch();
		// finish comes after super.launch, so the new screen is started before this one closes.
		activity.finish();
				
	}
}
