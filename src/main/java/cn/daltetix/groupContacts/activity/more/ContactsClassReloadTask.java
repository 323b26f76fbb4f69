/*
 * Reloads the groups from ClassDao into the activity, then sends empty message 0 so the activity's
 * handler shows them.
 */
package cn.daltetix.groupContacts.activity.more;

import cn.daltetix.groupContacts.data.ClassDao;

/**
 * 重新加载类别的任务
 */
final class ContactsClassReloadTask implements Runnable {
	final ContactsClassSettingActivity activity; 
	
	ContactsClassReloadTask(ContactsClassSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
    public final void run() { 
		activity.contactItems = ClassDao.loadGroups();
		activity.handler.sendEmptyMessage(0);
	} 
}
