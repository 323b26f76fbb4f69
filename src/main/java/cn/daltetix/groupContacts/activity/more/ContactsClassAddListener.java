/*
 * Adds a category named by the trimmed dialog input. If ClassDao reports success, it reloads the
 * groups and sends empty message 0 so the activity's handler redraws the list.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;

import cn.daltetix.groupContacts.data.ClassDao;

final class ContactsClassAddListener implements DialogInterface.OnClickListener {
	final ContactsClassSettingActivity activity;
	
	ContactsClassAddListener(ContactsClassSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
    public final void onClick(DialogInterface dialog, int which) { 
		String newName = activity.groupNameInput.getText().toString().trim();
		if(ClassDao.addClass(newName))
		{
			activity.contactItems = ClassDao.loadGroups();
			activity.handler.sendEmptyMessage(0);
		}
    } 
}
