/*
 * Opens the operation menu for the long-pressed row position through the activity's static
 * showOperationMenu.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;
import android.widget.AdapterView;

final class ContactsClassItemLongClickListener implements
		AdapterView.OnItemLongClickListener { 
	final ContactsClassSettingActivity activity;
	
	ContactsClassItemLongClickListener(ContactsClassSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
   public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) { 
		ContactsClassSettingActivity.showOperationMenu(activity, position);
	    // Returning false reports the long press as not consumed.
	    return false;
   }
}
