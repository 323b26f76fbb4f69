/*
 * Click listener that calls selectGroupContacts on the SMS send activity it was constructed with.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * 选择集团联系人监听器
 */
final class SmsSendClickListener2 implements View.OnClickListener {
	final SmsSendActivity activity;
	
	SmsSendClickListener2(SmsSendActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v) { 
		activity.selectGroupContacts(); 
	} 
}
