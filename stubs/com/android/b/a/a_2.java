// Stand-in for the obfuscated telephony binder interface com.android.b.a.a_2 of the original app
// (its alias of com.android.internal.telephony.ITelephony; no registry serves it). Only the
// end-call member is used; it hands on to android.telecom.TelecomManager.endCall().
package com.android.b.a;

import android.content.Context;
import android.os.RemoteException;
import android.telecom.TelecomManager;

public class a_2 {

	private final Context context;

	public a_2(Context context) {
		this.context = context;
	}

	/**
	 * Ends the current call; true when a call was ended.
	 */
	@SuppressWarnings("deprecation")
	public boolean a() throws RemoteException {
		TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
		return telecom.endCall();
	}
}
