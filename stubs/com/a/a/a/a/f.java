// Stand-in for the obfuscated parsed MMS PDU com.a.a.a.a.f bundled with the original app (no
// registry serves it): wraps com.google.android.mms.pdu.GenericPdu from android-all.
package com.a.a.a.a;

import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.GenericPdu;

public class f {

	private final GenericPdu pdu;

	f(GenericPdu pdu) {
		this.pdu = pdu;
	}

	/**
	 * The From header; null when the PDU has none.
	 */
	public e d() {
		EncodedStringValue from = pdu.getFrom();
		return from == null ? null : new e(from);
	}
}
