package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * 取消自定义联系人监听器
 */
final class SmsSendClickListener6 implements View.OnClickListener {
	final SmsSendActivity activity; 
	
	SmsSendClickListener6(SmsSendActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v) { 
		activity.onCustomContactFinish(); 
	} 
}
