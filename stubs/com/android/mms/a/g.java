// Stand-in for an obfuscated interface (com.android.mms.a.g) of the MMS library bundled with the
// original app, like AOSP Messaging's Contact.UpdateListener; no registry serves it.
package com.android.mms.a;

public interface g {

	/**
	 * A contact may have changed.
	 */
	void a(a_2 contact);
}
