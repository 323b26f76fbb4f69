/*
 * Click listener that leaves the category settings screen by calling the activity's goBack.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class ContactsClassActionListener implements
		View.OnClickListener {
	final ContactsClassSettingActivity activity;
	
	ContactsClassActionListener(ContactsClassSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v) { 
		activity.goBack();
	}
}
