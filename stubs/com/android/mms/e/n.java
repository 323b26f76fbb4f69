// Stand-in for the obfuscated slide class com.android.mms.e.n of the MMS library bundled with the
// original app (like AOSP Messaging's SlideModel); no registry serves it. Called members only:
// which parts the slide has and the parts themselves (text as a string, media as part URIs).
package com.android.mms.e;

import android.net.Uri;

public class n {

	String text;
	Uri image;
	Uri audio;
	Uri video;

	n() {
	}

	/** Has text. */
	public boolean c() {
		return text != null;
	}

	/** Has an image. */
	public boolean d() {
		return image != null;
	}

	/** Has audio. */
	public boolean e() {
		return audio != null;
	}

	/** Has video. */
	public boolean f() {
		return video != null;
	}

	/** The text. */
	public String k() {
		return text;
	}

	/** The image part. */
	public Uri l() {
		return image;
	}

	/** The audio part. */
	public Uri m() {
		return audio;
	}

	/** The video part. */
	public Uri n() {
		return video;
	}
}
