package cn.daltetix.groupContacts.activity.more;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the clicked row position to openGroupSelect. The view and the row id are not used.
 */
final class ContactsDownloadItemClickListener implements
		AdapterView.OnItemClickListener {

	final ContactsDownloadActivity activity;

	ContactsDownloadItemClickListener(ContactsDownloadActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {

		ContactsDownloadActivity.openGroupSelect(activity, paramInt);
	}

}
