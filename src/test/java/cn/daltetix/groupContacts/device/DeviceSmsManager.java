package cn.daltetix.groupContacts.device;

import android.app.PendingIntent;
import android.telephony.SmsManager;
import cn.daltetix.groupContacts.Device;
import java.util.ArrayList;
import java.util.Collections;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The phone's SMS sending for the tests: Robolectric's SmsManager cannot divide a message ("Sms is
 * not supported"); this one divides as the radio does (160 GSM 7-bit characters, 153 per part of a
 * longer message; 70 UCS-2 characters, 67 per part, once a character is outside the GSM alphabet)
 * and records each send in {@link Device#sentSms()}.
 */
@Implements(SmsManager.class)
public class DeviceSmsManager extends ShadowSmsManager {

	private static final String GSM_EXTENSION = "^{}\\[~]|";

	@Implementation
	protected ArrayList<String> divideMessage(String text) {
		if (text == null) {
			throw new IllegalArgumentException("text is null");
		}
		boolean gsm = true;
		int septets = 0;
		for (int n = 0; n < text.length(); n++) {
			char c = text.charAt(n);
			gsm &= c < 128;
			septets += GSM_EXTENSION.indexOf(c) >= 0 ? 2 : 1;
		}
		int single = gsm ? 160 : 70;
		int part = gsm ? 153 : 67;
		ArrayList<String> parts = new ArrayList<String>();
		if ((gsm ? septets : text.length()) <= single) {
			parts.add(text);
			return parts;
		}
		int start = 0;
		while (start < text.length()) {
			int end = start;
			int size = 0;
			while (end < text.length()) {
				int width = gsm && GSM_EXTENSION.indexOf(text.charAt(end)) >= 0 ? 2 : 1;
				if (size + width > part) {
					break;
				}
				size += width;
				end++;
			}
			parts.add(text.substring(start, end));
			start = end;
		}
		return parts;
	}

	@Implementation
	@Override
	protected void sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent,
			PendingIntent deliveryIntent) {
		super.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
		Device.recordSms(destinationAddress, Collections.singletonList(text), Collections.singletonList(sentIntent),
				Collections.singletonList(deliveryIntent));
	}

	@Implementation
	@Override
	protected void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,
			ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
		super.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
		Device.recordSms(destinationAddress, parts, sentIntents, deliveryIntents);
	}
}
