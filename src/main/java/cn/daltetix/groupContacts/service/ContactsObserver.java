/*
 * Reacts to content changes by logging and starting a new thread that runs
 * ContactsObserverRunnable, so onChange returns at once on the handler's thread; every
 * notification starts its own thread.
 */
package cn.daltetix.groupContacts.service;

import android.database.ContentObserver;
import android.os.Handler;

import cn.daltetix.groupContacts.util.ContactUtils;

final class ContactsObserver extends ContentObserver {
    
    final UserCardManager manager;
    
    ContactsObserver(UserCardManager manager, Handler handler) {
    	 super(handler);
		this.manager = manager;
	}

	public final void onChange(boolean selfChange) {
    	ContactUtils.logInfo("同步本地通讯录:");
        new Thread(new ContactsObserverRunnable(this)).start();
    }
}
