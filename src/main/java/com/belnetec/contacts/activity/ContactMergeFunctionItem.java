package com.belnetec.contacts.activity;

import android.graphics.drawable.Drawable;

import cn.daltetix.groupContacts.shortcut.Shortcut;

final class ContactMergeFunctionItem extends Shortcut 
{
	final MainMoreFunctionActivity activity;
	

	ContactMergeFunctionItem(MainMoreFunctionActivity activity, CharSequence title, Drawable icon)
	{
		super(title, icon);
		
		this.activity = activity;		
	}


	@Override
	public final void launch()
	{
		// Both captions must be set before execute is called on the shared merge task.
		activity.mergeTask.title = "联系人去重";
		activity.mergeTask.message = "数据加载中...";
		activity.mergeTask.execute(activity, this);
	}	
}
