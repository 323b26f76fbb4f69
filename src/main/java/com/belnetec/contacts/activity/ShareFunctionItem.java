/*
 * A grid entry that shares a download link as text instead of opening its target activity.
 */
package com.belnetec.contacts.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.shortcut.ActivityShortcut;
import cn.daltetix.groupContacts.util.ContactUtils;

final class ShareFunctionItem extends ActivityShortcut 
{

	final MainMoreFunctionActivity activity;
	
	
	ShareFunctionItem(MainMoreFunctionActivity activity,Activity context, Drawable drawable, String title, Class targetClass)
	{
		super(context, drawable, title, targetClass);
		this.activity=activity;
	}
	
	
	@Override
	public final void launch()
	{
	
		// The base launch is not called, so targetClass is never started. Both strings come from
		// resources through the activity, which is also the context for the share.
		ContactUtils.shareText(activity, activity.getString(R.string.share_download_url_chooser_title), activity.getString(R.string.share_download_url));
		
				
	}
}
