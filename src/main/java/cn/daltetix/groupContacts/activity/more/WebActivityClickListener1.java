/*
 * Click listener that calls the WebActivity's goBackPage each time its view is clicked.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class WebActivityClickListener1 implements
		View.OnClickListener {
	final WebActivity activity;
	
	WebActivityClickListener1(WebActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v) { 
		activity.goBackPage();
	} 
}
