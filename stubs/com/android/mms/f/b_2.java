// Stand-in for an obfuscated init-only class (com.android.mms.f.b_2) of the MMS library bundled
// with the original app; no registry serves it. The app only calls its init, which keeps the
// application context.
package com.android.mms.f;

import android.content.Context;

public final class b_2 {

	static Context context;

	private b_2() {
	}

	public static void a(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
