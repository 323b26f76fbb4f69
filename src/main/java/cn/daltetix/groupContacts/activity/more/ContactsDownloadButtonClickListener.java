package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Any click on the button runs ContactsDownloadActivity.startDownload.
 */
final class ContactsDownloadButtonClickListener implements View.OnClickListener{

	final ContactsDownloadActivity activity;
	
	ContactsDownloadButtonClickListener(ContactsDownloadActivity activity2){
		this.activity = activity2;
	}
	
	@Override
	public final void onClick(View paramView) {
		ContactsDownloadActivity.startDownload(activity);
	}
}
