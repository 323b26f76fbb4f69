/*
 * Click listener that calls selectLocalContacts on the SMS send activity it was constructed with.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * 选择本地联系人监听器
 */
final class SmsSendClickListener1 implements View.OnClickListener {
	final SmsSendActivity activity;
	
	SmsSendClickListener1(SmsSendActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v) { 
		activity.selectLocalContacts(); 
	} 
}
