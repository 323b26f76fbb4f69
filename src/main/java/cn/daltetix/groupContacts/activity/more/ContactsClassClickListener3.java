/*
 * Click listener that calls the static selectLocalContacts on ContactsClassSettingActivity,
 * passing the activity it was built with.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class ContactsClassClickListener3 implements
		View.OnClickListener {
	final ContactsClassSettingActivity activity;
	
	ContactsClassClickListener3(ContactsClassSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v) { 
		ContactsClassSettingActivity.selectLocalContacts(activity);
	}
}
