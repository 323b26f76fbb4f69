/*
 * Acts on any message, whatever its what value: it redraws the category list first and then
 * dismisses the activity's progress dialog.
 */
package cn.daltetix.groupContacts.activity.more;

import android.os.Handler;
import android.os.Message;

final class ContactsClassHandler extends Handler {
	final ContactsClassSettingActivity activity; 
	
	ContactsClassHandler(ContactsClassSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
    public final void handleMessage(Message msg) { 
	    ContactsClassSettingActivity.showContactItems(activity);
	    activity.progressDialog.dismiss();
    } 
}
