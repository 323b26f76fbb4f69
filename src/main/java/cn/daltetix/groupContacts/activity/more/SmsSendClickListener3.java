package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * 选择手机通讯录监听器
 */
final class SmsSendClickListener3 implements View.OnClickListener {
	final SmsSendActivity activity; 
	
	SmsSendClickListener3(SmsSendActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v) { 
		activity.onDeviceContactSelect(); 
	} 
}
