/*
 * Click listener that calls the static selectGroupContacts on ContactsClassSettingActivity,
 * passing the activity it was built with.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class ContactsClassClickListener2 implements
		View.OnClickListener {
	final ContactsClassSettingActivity activity;
	
	ContactsClassClickListener2(ContactsClassSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v) { 
		ContactsClassSettingActivity.selectGroupContacts(activity);
	}
}
