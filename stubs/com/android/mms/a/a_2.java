// Stand-in for the obfuscated contact class com.android.mms.a.a_2 of the MMS library bundled with
// the original app (like AOSP Messaging's Contact: one recipient of a conversation); no registry
// serves it. Called members only: the number, and listeners told when the phone's contacts change.
package com.android.mms.a;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class a_2 {

	private static final HashSet listeners = new HashSet();
	private static Context context;

	private final String number;

	a_2(String number) {
		this.number = number;
	}

	/**
	 * The phone number.
	 */
	public String c() {
		return number;
	}

	/**
	 * Init: keeps the application context and watches the phone's contacts, telling every
	 * listener when they change.
	 */
	public static void a(Context ctx) {
		context = ctx.getApplicationContext();
		context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true,
				new ContentObserver(new Handler(Looper.getMainLooper())) {
					@Override
					public void onChange(boolean selfChange) {
						// Which contact changed is not known: null stands for any.
						notifyListeners(null);
					}
				});
	}

	/**
	 * Adds a listener.
	 */
	public static void a(g listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	/**
	 * Removes a listener.
	 */
	public static void b(g listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	static void notifyListeners(a_2 contact) {
		List copy;
		synchronized (listeners) {
			copy = new ArrayList(listeners);
		}
		Iterator it = copy.iterator();
		while (it.hasNext()) {
			((g) it.next()).a(contact);
		}
	}
}
