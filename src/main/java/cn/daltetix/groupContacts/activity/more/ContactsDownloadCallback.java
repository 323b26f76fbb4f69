/*
 * Title panel action that starts the contacts download activity's loading thread each time the
 * action fires.
 */
package cn.daltetix.groupContacts.activity.more;

import cn.daltetix.groupContacts.view.TitlePanelAction;

final class ContactsDownloadCallback implements TitlePanelAction {
	final ContactsDownloadActivity activity;
	
	ContactsDownloadCallback(ContactsDownloadActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onAction() { 
		activity.startLoadThread(); 
	}
}
