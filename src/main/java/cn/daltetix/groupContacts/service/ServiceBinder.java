/*
 * Binder returned by ContactsService.onBind; bound clients call getService to reach the service
 * object itself.
 */
package cn.daltetix.groupContacts.service;

import android.os.Binder;

public final class ServiceBinder extends Binder {
	ContactsService service;
	
	public ServiceBinder(ContactsService service) {
		this.service = service;
	}

	public final ContactsService getService() {
		return this.service;
	}
}
