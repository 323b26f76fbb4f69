/*
 * Click listener that calls confirmSend on the SMS send activity it was constructed with.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * 发送短信监听器
 */
final class SmsSendClickListener6 implements View.OnClickListener {
	final SmsSendActivity activity; 
	
	SmsSendClickListener6(SmsSendActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v) { 
		activity.confirmSend(); 
	} 
}
