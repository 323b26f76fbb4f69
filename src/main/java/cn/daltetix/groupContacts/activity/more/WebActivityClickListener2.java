/*
 * Click listener that calls the WebActivity's goForwardPage each time its view is clicked.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class WebActivityClickListener2 implements
		View.OnClickListener {
	final WebActivity activity;
	
	WebActivityClickListener2(WebActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v) { 
		activity.goForwardPage();
	} 
}
