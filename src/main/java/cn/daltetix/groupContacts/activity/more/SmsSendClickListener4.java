/*
 * Click listener that calls removeAllContacts on the SMS send activity it was constructed with.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * 清空接收人监听器
 */
final class SmsSendClickListener4 implements View.OnClickListener {
	final SmsSendActivity activity; 
	
	SmsSendClickListener4(SmsSendActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v) { 
		activity.removeAllContacts(); 
	} 
}
