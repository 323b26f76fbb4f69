/*
 * Select-all handler: the new checkbox state is copied into the silent flag of each UpdateConfig
 * in the activity's contacts list, and the list adapter is told to redraw.
 */
package cn.daltetix.groupContacts.activity.more;

import android.widget.CompoundButton;

import cn.daltetix.groupContacts.model.UpdateConfig;

import java.util.List;

/**全选**/
final class ContactsDownloadCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ContactsDownloadActivity activity;

	ContactsDownloadCheckListener(ContactsDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton btn, boolean checked) {
		// contacts is cast to List<UpdateConfig>, so it must hold only those; an empty list
		// changes nothing and causes no redraw.
		for (UpdateConfig config : (List<UpdateConfig>) activity.contacts) {
			config.setSilent(checked);
			activity.adapter.notifyDataSetChanged();
		}

	}

}
