/*
 * Keeps the ContactsDownloadActivity it was built with and passes it to the static startDownload
 * method, so one listener serves one activity instance.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Any click on the button runs ContactsDownloadActivity.startDownload.
 */
final class ContactsDownloadButtonClickListener implements View.OnClickListener{

	final ContactsDownloadActivity activity;
	
	ContactsDownloadButtonClickListener(ContactsDownloadActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		ContactsDownloadActivity.startDownload(activity);
	}
}
