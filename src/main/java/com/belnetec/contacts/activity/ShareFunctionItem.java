package com.belnetec.contacts.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.shortcut.ActivityShortcut;
import cn.daltetix.groupContacts.util.ContactUtils;

final class ShareFunctionItem extends ActivityShortcut 
{

	final MainMoreFunctionActivity activity4;
	
	
	ShareFunctionItem(MainMoreFunctionActivity activity,Activity context, Drawable drawable, String s, Class c)
	{
		super(context, drawable, s, c);
		activity4=activity;
	}
	
	
	/**
	 * Overrides launch, so the class passed to the constructor is never started. Instead it shares
	 * the download-link text under the chooser title string.
	 */
	@Override
	public final void launch()
	{
	
		ContactUtils.shareText(activity4, activity4.getString(R.string.share_download_url_chooser_title), activity4.getString(R.string.share_download_url));
		
				
	}
}
