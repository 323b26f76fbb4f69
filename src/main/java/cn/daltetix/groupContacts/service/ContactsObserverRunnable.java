/*
 * Runs on the thread that ContactsObserver starts for each change notification, and logs the end
 * of the local contacts sync.
 */
package cn.daltetix.groupContacts.service;

import cn.daltetix.groupContacts.util.ContactUtils;

final class ContactsObserverRunnable implements Runnable {
    final ContactsObserver observer;
    
    ContactsObserverRunnable(ContactsObserver observer) {
       this.observer = observer;
    }

    public final void run() {
    	ContactUtils.logInfo("同步本地通讯录结束");
    }
}
