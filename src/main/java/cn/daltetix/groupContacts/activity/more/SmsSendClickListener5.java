/*
 * Click listener that calls selectClassContacts on the SMS send activity it was constructed with.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * 选择自定义联系人监听器
 */
final class SmsSendClickListener5 implements View.OnClickListener {
	final SmsSendActivity activity; 
	
	SmsSendClickListener5(SmsSendActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v) { 
		activity.selectClassContacts(); 
	} 
}
