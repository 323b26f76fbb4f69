// Stand-in for the obfuscated message recycler com.android.mms.f.m of the MMS library bundled
// with the original app (like AOSP Messaging's Recycler; no registry serves it). Called members
// only: the SMS and MMS limits per thread, kept in the default shared preferences.
package com.android.mms.f;

import android.content.Context;
import android.preference.PreferenceManager;

public class m {

	private static m sms;
	private static m mms;

	private final String key;
	private final int defaultLimit;

	private m(String key, int defaultLimit) {
		this.key = key;
		this.defaultLimit = defaultLimit;
	}

	/**
	 * The SMS recycler.
	 */
	public static synchronized m a() {
		if (sms == null) {
			sms = new m("pref_key_sms_delete_limit", 500);
		}
		return sms;
	}

	/**
	 * The MMS recycler.
	 */
	public static synchronized m b() {
		if (mms == null) {
			mms = new m("pref_key_mms_delete_limit", 50);
		}
		return mms;
	}

	/**
	 * The current message limit per thread.
	 */
	public int b(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultLimit);
	}

	/**
	 * Stores a new message limit per thread.
	 */
	public void a(Context context, int limit) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, limit).commit();
	}
}
