/*
 * Click listener that calls the static deleteCheckedItems on ContactsClassSettingActivity, passing
 * the activity it was built with.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class ContactsClassClickListener1 implements
		View.OnClickListener {
	final ContactsClassSettingActivity activity;
	
	ContactsClassClickListener1(ContactsClassSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v) { 
		ContactsClassSettingActivity.deleteCheckedItems(activity);
	}
}
