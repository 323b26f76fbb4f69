/*
 * Forwards a tap on a list row to the activity's openItem with the row position; the parent, view
 * and id arguments are ignored.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;
import android.widget.AdapterView;

final class ContactsClassItemClickListener implements
		AdapterView.OnItemClickListener {
	final ContactsClassSettingActivity activity;
	
	ContactsClassItemClickListener(ContactsClassSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onItemClick(AdapterView parent, View view, int position, long id) { 
		activity.openItem(position); 
	}
}
