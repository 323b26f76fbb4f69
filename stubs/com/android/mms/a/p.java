// Stand-in for the obfuscated message being composed (com.android.mms.a.p) of the MMS library
// bundled with the original app, like AOSP Messaging's WorkingMessage; no registry serves it.
// Called members only: its slideshow.
package com.android.mms.a;

import com.android.mms.e.o;

public class p {

	private o slideshow;

	public p(o slideshow) {
		this.slideshow = slideshow;
	}

	/**
	 * Whether the message has a slideshow (is an MMS).
	 */
	public boolean e() {
		return slideshow != null;
	}

	/**
	 * The slideshow.
	 */
	public o f() {
		return slideshow;
	}
}
