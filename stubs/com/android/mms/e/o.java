// Stand-in for the obfuscated slideshow class com.android.mms.e.o of the MMS library bundled with
// the original app (like AOSP Messaging's SlideshowModel); no registry serves it. Called members
// only. Loads the message through the framework's hidden PduPersister (android-all) and puts its
// parts on slides in their order, starting a new slide when the current one already has a part of
// that kind (the SMIL layout is not read).
package com.android.mms.e;

import android.content.Context;
import android.net.Uri;

import com.google.android.mms.ContentType;
import com.google.android.mms.MmsException;
import com.google.android.mms.pdu.CharacterSets;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.MultimediaMessagePdu;
import com.google.android.mms.pdu.PduBody;
import com.google.android.mms.pdu.PduPart;
import com.google.android.mms.pdu.PduPersister;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class o {

	private final ArrayList slides = new ArrayList();

	private o() {
	}

	/**
	 * Loads the slideshow of the MMS message at uri (content://mms/...).
	 */
	public static o a(Context context, Uri uri) throws MmsException {
		GenericPdu pdu = PduPersister.getPduPersister(context).load(uri);
		o slideshow = new o();
		if (!(pdu instanceof MultimediaMessagePdu)) {
			return slideshow;
		}
		PduBody body = ((MultimediaMessagePdu) pdu).getBody();
		if (body == null) {
			return slideshow;
		}
		n slide = null;
		for (int index = 0; index < body.getPartsNum(); index++) {
			PduPart part = body.getPart(index);
			String type = part.getContentType() == null ? "" : new String(part.getContentType());
			if (ContentType.isTextType(type) && !type.equals(ContentType.APP_SMIL)) {
				if (slide == null || slide.text != null) {
					slide = slideshow.add();
				}
				slide.text = decodeText(part);
			} else if (ContentType.isImageType(type)) {
				if (slide == null || slide.image != null || slide.video != null) {
					slide = slideshow.add();
				}
				slide.image = part.getDataUri();
			} else if (ContentType.isVideoType(type)) {
				if (slide == null || slide.video != null || slide.image != null) {
					slide = slideshow.add();
				}
				slide.video = part.getDataUri();
			} else if (ContentType.isAudioType(type)) {
				if (slide == null || slide.audio != null) {
					slide = slideshow.add();
				}
				slide.audio = part.getDataUri();
			}
		}
		return slideshow;
	}

	private n add() {
		n slide = new n();
		slides.add(slide);
		return slide;
	}

	private static String decodeText(PduPart part) {
		byte[] data = part.getData();
		if (data == null) {
			return "";
		}
		int charset = part.getCharset();
		try {
			if (charset != CharacterSets.ANY_CHARSET && charset != 0) {
				return new String(data, CharacterSets.getMimeName(charset));
			}
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(data);
		}
	}

	/** Number of slides. */
	public int size() {
		return slides.size();
	}

	/** The slide at index. */
	public n b(int index) {
		return (n) slides.get(index);
	}
}
