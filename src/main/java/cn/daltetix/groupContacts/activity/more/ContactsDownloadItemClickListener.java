package cn.daltetix.groupContacts.activity.more;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the clicked row position to openGroupSelect. The view and the row id are not used.
 */
final class ContactsDownloadItemClickListener implements
		AdapterView.OnItemClickListener {

	final ContactsDownloadActivity activity;

	ContactsDownloadItemClickListener(ContactsDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent,
			View view, int position, long id) {

		ContactsDownloadActivity.openGroupSelect(activity, position);
	}

}
