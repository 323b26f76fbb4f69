/*
 * Reloads the contact index in the background after a contacts change. It raises the refreshing
 * flag, reloads phone rows, and deletes type-1 class_contacts4 rows whose contact_code is no
 * longer a local contact id. It then broadcasts contact-changed so the call log refills, and
 * finally clears the flag; database errors are printed and skipped.
 */
package cn.daltetix.groupContacts.index;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.data.GroupContactsDbHelper;

final class ContactIndexRefreshTask implements Runnable {
	final ContactObserver owner;

	ContactIndexRefreshTask(ContactObserver owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.owner.refreshing = true;
		this.owner.owner.loadContacts();

		String codes = ContactIndex.getInstance().buildContactCodes();
		GroupContactsDbHelper openHelper = new GroupContactsDbHelper();
		SQLiteDatabase db = null;

		try {
			db = openHelper.getWritableDatabase();

			db.execSQL("delete from class_contacts4 where type=1"
					+ " and contact_code not in (" + codes + ")");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		MainApp.getAppContext().sendBroadcast(
				new Intent("cn.daltetix.groupContacts.broad_contact_changed"));
		this.owner.owner.refreshing = false;
	}
}
