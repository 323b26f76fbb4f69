// Stand-in for the obfuscated encoded header value of the MMS PDU library bundled with the
// original app (the type of com.a.a.a.a.f.d(); no registry serves it): wraps
// com.google.android.mms.pdu.EncodedStringValue from android-all.
package com.a.a.a.a;

import com.google.android.mms.pdu.EncodedStringValue;

public class e {

	private final EncodedStringValue value;

	e(EncodedStringValue value) {
		this.value = value;
	}

	/**
	 * The value decoded with its character set.
	 */
	public String c() {
		return value.getString();
	}
}
