/*
 * Click listener that calls the static showCreateGroupDialog on ContactsClassSettingActivity,
 * passing the activity it was built with.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class ContactsClassClickListener4 implements
		View.OnClickListener {
	final ContactsClassSettingActivity activity;
	
	ContactsClassClickListener4(ContactsClassSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v) { 
		ContactsClassSettingActivity.showCreateGroupDialog(activity);
	}
}
