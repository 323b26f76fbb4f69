/*
 * Click listener that runs the activity's standard back handling through onBackPressed, as if the
 * back key were pressed.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class ContactsDownloadBackListener implements
		View.OnClickListener {
	final ContactsDownloadActivity activity;
	
	ContactsDownloadBackListener(ContactsDownloadActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
    public final void onClick(View v) { 
		activity.onBackPressed();
	} 
}
