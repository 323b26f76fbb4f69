// Stand-in for the obfuscated MMS configuration class com.android.mms.d_2 of the MMS library
// bundled with the original app (like AOSP Messaging's MmsConfig; no registry serves it).
// Called members only, with the AOSP defaults.
package com.android.mms;

import android.content.Context;

public final class d_2 {

	private static Context context;

	private d_2() {
	}

	/**
	 * Init: keeps the application context.
	 */
	public static void a(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/**
	 * Whether MMS is enabled.
	 */
	public static boolean a() {
		return true;
	}

	/**
	 * Smallest message limit per thread the user may choose.
	 */
	public static int o() {
		return 10;
	}

	/**
	 * Largest message limit per thread the user may choose.
	 */
	public static int p() {
		return 5000;
	}
}
