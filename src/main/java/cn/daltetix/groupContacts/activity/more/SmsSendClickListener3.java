/*
 * Click listener that calls showPhoneInputDialog on the SMS send activity it was constructed with.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * 手工输入号码监听器
 */
final class SmsSendClickListener3 implements View.OnClickListener {
	final SmsSendActivity activity; 
	
	SmsSendClickListener3(SmsSendActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v) { 
		activity.showPhoneInputDialog(); 
	} 
}
