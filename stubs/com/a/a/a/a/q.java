// Stand-in for the obfuscated MMS PDU parser com.a.a.a.a.q bundled with the original app (no
// registry serves it): hands on to com.google.android.mms.pdu.PduParser, which android-all holds.
package com.a.a.a.a;

import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.PduParser;

public class q {

	private final byte[] data;

	public q(byte[] data) {
		this.data = data;
	}

	/**
	 * Parses the PDU; null when the data is not a valid PDU.
	 */
	public f a() {
		GenericPdu pdu = new PduParser(data, false).parse();
		return pdu == null ? null : new f(pdu);
	}
}
