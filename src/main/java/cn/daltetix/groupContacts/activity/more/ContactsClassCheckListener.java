/*
 * Forwards the new checked state of a compound button to the activity's static checkAll helper,
 * together with the activity instance.
 */
package cn.daltetix.groupContacts.activity.more;

import android.widget.CompoundButton;

final class ContactsClassCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final ContactsClassSettingActivity activity;
	
	ContactsClassCheckListener(ContactsClassSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { 
		ContactsClassSettingActivity.checkAll(activity, isChecked); 
	}
}
