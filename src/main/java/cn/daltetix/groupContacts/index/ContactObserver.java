/*
 * Starts a ContactIndexRefreshTask thread on each phone-data change, ignoring changes that arrive
 * while the index's refreshing flag is set.
 */
package cn.daltetix.groupContacts.index;

import android.database.ContentObserver;

final class ContactObserver extends ContentObserver {
	final ContactIndex owner;

	ContactObserver(ContactIndex owner) {
		super(null);
		this.owner = owner;
	}

	@Override
	public final void onChange(boolean selfChange) {

		if (!this.owner.refreshing) {
			new Thread(new ContactIndexRefreshTask(this)).start();
		}
	}
}
