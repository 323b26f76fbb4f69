package com.belnetec.contacts.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.daltetix.groupContacts.shortcut.ActivityShortcut;

final class ThemeFunctionItem extends ActivityShortcut 
{

	final MainMoreFunctionActivity activity5;
	
	
	ThemeFunctionItem(MainMoreFunctionActivity activity,Activity context, Drawable drawable, String s, Class c)
	{
		super(context, drawable, s, c);
		activity5=activity;
	}
	
	
	@Override
	public final void launch()
	{
	
		// Starts the theme screen first, then finishes this one, so going back from the theme
		// screen does not return here.
		super.launch();
		activity5.finish();
				
	}
}
