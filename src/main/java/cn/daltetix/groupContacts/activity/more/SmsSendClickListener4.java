package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * 选择同步通信录监听器
 */
final class SmsSendClickListener4 implements View.OnClickListener {
	final SmsSendActivity activity; 
	
	SmsSendClickListener4(SmsSendActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v) { 
		activity.onAddressBookSelect(); 
	} 
}
