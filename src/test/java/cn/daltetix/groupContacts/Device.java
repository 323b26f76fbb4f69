package cn.daltetix.groupContacts;

import android.app.ActivityThread;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteCompatibilityWalFlags;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import cn.daltetix.groupContacts.device.DeviceDatabase;
import cn.daltetix.groupContacts.device.DeviceProvider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone around the app, for the tests: the system providers Robolectric lacks (contacts
 * {@code com.android.contacts}, call log {@code call_log}, SMS {@code sms}, conversations
 * {@code mms-sms}, MMS {@code mms}, SIM phone book {@code icc}; see {@link DeviceProvider}) and the
 * SMS sending ({@link cn.daltetix.groupContacts.device.DeviceSmsManager}), incoming messages and
 * calls ({@link #receiveSms}, {@link #ring}). {@link AppHarness}
 * installs a new, empty device before each test; the add methods fill it through the providers as
 * the phone's own apps would, and {@link #sentSms()} tells what the app sent.
 */
public final class Device {

	private static final String[] AUTHORITIES = { ContactsContract.AUTHORITY, CallLog.AUTHORITY, "sms", "mms-sms", "mms", "icc" };

	private static final List<Sms> sent = Collections.synchronizedList(new ArrayList<Sms>());

	private Device() {
	}

	/** A message the app handed to SmsManager. */
	public static final class Sms {
		public final String to;
		/** The whole text (the parts joined). */
		public final String text;
		public final List<String> parts;
		/** One per part (null where the app gave none). */
		public final List<PendingIntent> sentIntents;
		public final List<PendingIntent> deliveryIntents;

		Sms(String to, List<String> parts, List<PendingIntent> sentIntents, List<PendingIntent> deliveryIntents) {
			this.to = to;
			this.parts = new ArrayList<String>(parts);
			this.text = String.join("", parts);
			this.sentIntents = sentIntents == null ? new ArrayList<PendingIntent>() : new ArrayList<PendingIntent>(sentIntents);
			this.deliveryIntents = deliveryIntents == null ? new ArrayList<PendingIntent>()
					: new ArrayList<PendingIntent>(deliveryIntents);
		}

		/**
		 * Reports the radio's result as the system does: fires each sent intent the app gave with
		 * this result code (e.g. {@code Activity.RESULT_OK}, {@code SmsManager.RESULT_ERROR_GENERIC_FAILURE}).
		 */
		public void result(int resultCode) throws PendingIntent.CanceledException {
			for (PendingIntent intent : sentIntents) {
				if (intent != null) {
					intent.send(resultCode);
				}
			}
		}
	}

	/**
	 * A new, empty device, then the app's start on it (the harness runs the application lazily): the
	 * providers are there before the app's start, as on a phone; then no sent messages, a default
	 * ringtone, and the messaging app (listening for SMS, taking shared text and smsto:) and the mail
	 * app (shared text and mailto:).
	 */
	public static void install() {
		// a first database reads SQLite's compatibility settings through the application, which would
		// start the app here; the phone has none of them set
		SQLiteCompatibilityWalFlags.init(null);
		DeviceDatabase.create();
		sent.clear();
		ringing = null;
		for (String authority : AUTHORITIES) {
			ProviderInfo info = new ProviderInfo();
			info.authority = authority;
			DeviceProvider provider = new DeviceProvider();
			provider.attachInfo(((ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext(), info);
			ShadowContentResolver.registerProviderInternal(authority, provider);
		}
		Application app = RuntimeEnvironment.getApplication();
		IntentFilter filter = new IntentFilter(SMS_RECEIVED);
		filter.setPriority(IntentFilter.SYSTEM_LOW_PRIORITY);
		app.registerReceiver(new MessagingApp(), filter, Context.RECEIVER_EXPORTED);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		installApp(app, new ComponentName("com.android.mms", "com.android.mms.ComposeMessageActivity"), "smsto", "sms");
		installApp(app, new ComponentName("com.android.email", "com.android.email.ComposeActivity"), "mailto");
	}

	/** An app whose activity takes shared text and SENDTO for the schemes. */
	private static void installApp(Application app, ComponentName activity, String... schemes) {
		ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
		packages.addActivityIfNotPresent(activity);
		IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
		share.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			share.addDataType("text/plain");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new IllegalStateException(e);
		}
		packages.addIntentFilterForActivity(activity, share);
		IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
		sendTo.addCategory(Intent.CATEGORY_DEFAULT);
		for (String scheme : schemes) {
			sendTo.addDataScheme(scheme);
		}
		packages.addIntentFilterForActivity(activity, sendTo);
	}

	private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

	/** The phone's messaging app: files each received message that no receiver before it aborted. */
	private static final class MessagingApp extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			StringBuilder body = new StringBuilder();
			String from = null;
			for (Object pdu : (Object[]) intent.getExtras().get("pdus")) {
				SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, "3gpp");
				from = message.getOriginatingAddress();
				body.append(message.getMessageBody());
			}
			ContentValues values = new ContentValues();
			values.put("address", from);
			values.put("body", body.toString());
			values.put("date", intent.getLongExtra(EXTRA_DATE, System.currentTimeMillis()));
			context.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
		}
	}

	private static final String EXTRA_DATE = "cn.daltetix.groupContacts.device.date";

	/**
	 * A message arrives from the number, as the radio delivers it: the ordered SMS_RECEIVED
	 * broadcast with its GSM PDUs (UCS-2, in parts of 67 characters when longer than 70), to the
	 * app's receivers by priority; unless one aborts it, the messaging app files it in the inbox.
	 * The main looper is idled, so the receivers have run on return.
	 */
	public static void receiveSms(String from, String body) {
		long now = System.currentTimeMillis();
		List<byte[]> pdus = DeviceDatabase.deliverPdus(from, body, now);
		Intent intent = new Intent(SMS_RECEIVED);
		intent.putExtra("pdus", pdus.toArray(new Object[0]));
		intent.putExtra("format", "3gpp");
		intent.putExtra(EXTRA_DATE, now);
		RuntimeEnvironment.getApplication().sendOrderedBroadcast(intent, null);
		ShadowLooper.idleMainLooper();
	}

	private static String ringing;
	private static boolean hungUp;

	/**
	 * A call comes in from the number and rings until the caller gives up, as the phone plays it:
	 * call state RINGING with the PHONE_STATE broadcast, then the call in the call log (rejected when
	 * the app ended it through TelecomManager, else missed) and the state back to IDLE. The main
	 * looper is idled after each step. True when the app ended the call.
	 */
	public static boolean ring(String number) {
		Context app = RuntimeEnvironment.getApplication();
		ringing = number;
		hungUp = false;
		callState(app, TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, number);
		ringing = null;
		addCall(number, hungUp ? CallLog.Calls.REJECTED_TYPE : CallLog.Calls.MISSED_TYPE, System.currentTimeMillis(), 0);
		ShadowLooper.idleMainLooper();
		callState(app, TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, number);
		return hungUp;
	}

	private static void callState(Context app, int state, String extraState, String number) {
		Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, extraState).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
		ShadowLooper.idleMainLooper();
	}

	/** Called by the TelecomManager stand-in: ends the ringing call, if there is one. */
	public static boolean endCall() {
		hungUp |= ringing != null;
		return ringing != null;
	}

	/** Called by the SmsManager stand-in for each send. */
	public static void recordSms(String to, List<String> parts, List<PendingIntent> sentIntents,
			List<PendingIntent> deliveryIntents) {
		sent.add(new Sms(to, parts, sentIntents, deliveryIntents));
	}

	/** The messages the app sent, oldest first. */
	public static List<Sms> sentSms() {
		synchronized (sent) {
			return new ArrayList<Sms>(sent);
		}
	}

	private static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** A local contact with a name and mobile numbers, as the phone's contacts app stores it; its contact id. */
	public static long addContact(String name, String... phones) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null).build());
		if (name != null) {
			ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
					.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, name)
					.build());
		}
		for (String phone : phones) {
			ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
					.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.TYPE, Phone.TYPE_MOBILE)
					.withValue(Phone.NUMBER, phone).build());
		}
		try {
			long rawContactId = ContentUris.parseId(resolver().applyBatch(ContactsContract.AUTHORITY, ops)[0].uri);
			return Long.parseLong(column(ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContactId),
					RawContacts.CONTACT_ID, null).get(0));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A contact group with these contacts as members; its id. */
	public static long addGroup(String title, long... contactIds) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Groups.TITLE, title);
		long groupId = ContentUris.parseId(resolver().insert(ContactsContract.Groups.CONTENT_URI, values));
		for (long contactId : contactIds) {
			values = new ContentValues();
			values.put(Data.RAW_CONTACT_ID, Long.parseLong(column(RawContacts.CONTENT_URI, RawContacts._ID,
					RawContacts.CONTACT_ID + "=?", String.valueOf(contactId)).get(0)));
			values.put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
			values.put(GroupMembership.GROUP_ROW_ID, groupId);
			resolver().insert(Data.CONTENT_URI, values);
		}
		return groupId;
	}

	/**
	 * A message in the phone's SMS store (type: 1 inbox, 2 sent, 3 draft, 4 outbox, 5 failed), filed
	 * under the address's thread; its id. Received messages are unread.
	 */
	public static long addSms(String address, String body, int type, long date) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		values.put("type", type);
		values.put("date", date);
		return ContentUris.parseId(resolver().insert(Uri.parse("content://sms"), values));
	}

	/** The thread id the SMS store files the address's messages under. */
	public static long threadOf(String address) {
		Cursor c = resolver().query(Uri.parse("content://mms-sms/threadID").buildUpon()
				.appendQueryParameter("recipient", address).build(), null, null, null, null);
		try {
			c.moveToFirst();
			return c.getLong(0);
		} finally {
			c.close();
		}
	}

	/**
	 * A call in the phone's call log (type: CallLog.Calls.INCOMING_TYPE 1, OUTGOING_TYPE 2,
	 * MISSED_TYPE 3; duration in seconds), with the name of the contact that has the number cached as
	 * the phone does; its id.
	 */
	public static long addCall(String number, int type, long date, int duration) {
		List<String> names = column(Phone.CONTENT_URI, Phone.DISPLAY_NAME, "PHONE_NUMBERS_EQUAL(" + Phone.NUMBER + ",?,0)",
				number);
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.TYPE, type);
		values.put(CallLog.Calls.DATE, date);
		values.put(CallLog.Calls.DURATION, duration);
		values.put(CallLog.Calls.NEW, type == CallLog.Calls.MISSED_TYPE ? 1 : 0);
		values.put(CallLog.Calls.CACHED_NAME, names.isEmpty() ? null : names.get(0));
		return ContentUris.parseId(resolver().insert(CallLog.Calls.CONTENT_URI, values));
	}

	/** A contact on the SIM card (content://icc/adn). */
	public static void addSimContact(String name, String number) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("number", number);
		DeviceDatabase.addSimContact(values);
	}

	/** How many rows the uri gives for the selection. */
	public static int count(Uri uri, String selection, String... args) {
		Cursor c = resolver().query(uri, null, selection, args, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	/** One column of the rows the uri gives for the selection, as text, in the provider's order. */
	public static List<String> column(Uri uri, String column, String selection, String... args) {
		List<String> values = new ArrayList<String>();
		Cursor c = resolver().query(uri, new String[] { column }, selection, args, null);
		try {
			while (c.moveToNext()) {
				values.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return values;
	}
}
