package cn.daltetix.groupContacts.device;

import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The one in-memory database behind {@link DeviceProvider}: the tables of the system providers with
 * the columns of the Android contract classes, and views that give each URI its columns (a contact's
 * display name and photo come from its data rows, as the contacts provider aggregates them).
 */
public final class DeviceDatabase {

	private static SQLiteDatabase db;

	private DeviceDatabase() {
	}

	static SQLiteDatabase get() {
		return db;
	}

	private static String dataColumns() {
		StringBuilder out = new StringBuilder();
		for (int n = 1; n <= 14; n++) {
			out.append(", data").append(n).append(" TEXT");
		}
		return out.append(", data15 BLOB").toString();
	}

	/** The first value of a column in the data rows of kind mime of contact c. */
	private static String first(String mime, String column) {
		return "(SELECT NULLIF(d." + column + ", '') FROM data d JOIN raw_contacts r ON d.raw_contact_id=r._id"
				+ " WHERE r.contact_id=c._id AND d.mimetype='" + mime + "' AND NULLIF(d." + column + ", '') IS NOT NULL"
				+ " ORDER BY d._id LIMIT 1)";
	}

	private static final String[] SCHEMA = {
		"CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, custom_ringtone TEXT,"
				+ " starred INTEGER NOT NULL DEFAULT 0, pinned INTEGER NOT NULL DEFAULT 0, times_contacted INTEGER NOT NULL DEFAULT 0,"
				+ " last_time_contacted INTEGER, send_to_voicemail INTEGER NOT NULL DEFAULT 0)",
		"CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_name TEXT,"
				+ " account_type TEXT, data_set TEXT, sourceid TEXT, version INTEGER NOT NULL DEFAULT 1,"
				+ " dirty INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0, aggregation_mode INTEGER NOT NULL DEFAULT 0,"
				+ " custom_ringtone TEXT, starred INTEGER NOT NULL DEFAULT 0, send_to_voicemail INTEGER NOT NULL DEFAULT 0)",
		"CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL,"
				+ " is_primary INTEGER NOT NULL DEFAULT 0, is_super_primary INTEGER NOT NULL DEFAULT 0,"
				+ " data_version INTEGER NOT NULL DEFAULT 0" + dataColumns() + ")",
		"CREATE INDEX data_raw ON data (raw_contact_id, mimetype)",
		"CREATE INDEX raw_contact ON raw_contacts (contact_id)",
		"CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT, data_set TEXT,"
				+ " sourceid TEXT, version INTEGER NOT NULL DEFAULT 1, dirty INTEGER NOT NULL DEFAULT 0, title TEXT, title_res INTEGER,"
				+ " notes TEXT, system_id TEXT, deleted INTEGER NOT NULL DEFAULT 0, group_visible INTEGER NOT NULL DEFAULT 0,"
				+ " should_sync INTEGER NOT NULL DEFAULT 1, auto_add INTEGER NOT NULL DEFAULT 0, favorites INTEGER NOT NULL DEFAULT 0,"
				+ " group_is_read_only INTEGER NOT NULL DEFAULT 0)",
		"CREATE VIEW view_contacts AS SELECT c._id AS _id, COALESCE(" + first(DeviceProvider.NAME, "data1") + ", "
				+ first(DeviceProvider.PHONE, "data1") + ", " + first(DeviceProvider.EMAIL, "data1") + ") AS display_name,"
				+ " (SELECT d._id FROM data d JOIN raw_contacts r ON d.raw_contact_id=r._id WHERE r.contact_id=c._id"
				+ " AND d.mimetype='vnd.android.cursor.item/photo' AND d.data15 IS NOT NULL ORDER BY d._id LIMIT 1) AS photo_id,"
				+ " EXISTS (SELECT 1 FROM data d JOIN raw_contacts r ON d.raw_contact_id=r._id WHERE r.contact_id=c._id"
				+ " AND d.mimetype='" + DeviceProvider.PHONE + "') AS has_phone_number,"
				+ " (SELECT MIN(_id) FROM raw_contacts WHERE contact_id=c._id) AS name_raw_contact_id,"
				+ " c._id AS lookup, c.custom_ringtone, c.starred, c.pinned, c.times_contacted, c.last_time_contacted,"
				+ " c.send_to_voicemail, 1 AS in_visible_group, 40 AS display_name_source FROM contacts c",
		"CREATE VIEW view_contacts_named AS SELECT *, display_name AS display_name_alt, display_name AS sort_key,"
				+ " display_name AS sort_key_alt FROM view_contacts",
		"CREATE VIEW view_raw_contacts AS SELECT r.*, c.display_name, c.display_name_alt, c.sort_key, c.sort_key_alt"
				+ " FROM raw_contacts r LEFT JOIN view_contacts_named c ON r.contact_id=c._id",
		"CREATE VIEW view_data AS SELECT d.*, r.contact_id AS contact_id, r.account_name, r.account_type, r.data_set,"
				+ " r.sourceid, r.version, r.dirty, r.deleted, c.display_name, c.display_name_alt, c.sort_key, c.sort_key_alt,"
				+ " c.photo_id, c.has_phone_number, c.name_raw_contact_id, c.lookup, c.custom_ringtone, c.starred, c.pinned,"
				+ " c.times_contacted, c.last_time_contacted, c.send_to_voicemail, c.in_visible_group, c.display_name_source"
				+ " FROM data d JOIN raw_contacts r ON d.raw_contact_id=r._id JOIN view_contacts_named c ON r.contact_id=c._id",
		"CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, presentation INTEGER NOT NULL DEFAULT 1,"
				+ " date INTEGER, duration INTEGER, type INTEGER, features INTEGER NOT NULL DEFAULT 0, new INTEGER, name TEXT,"
				+ " numbertype INTEGER, numberlabel TEXT, countryiso TEXT, is_read INTEGER, normalized_number TEXT,"
				+ " photo_id INTEGER NOT NULL DEFAULT 0, formatted_number TEXT)",
		"CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT)",
		"CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER DEFAULT 0,"
				+ " message_count INTEGER DEFAULT 0, recipient_ids TEXT, snippet TEXT, snippet_cs INTEGER DEFAULT 0,"
				+ " read INTEGER DEFAULT 1, archived INTEGER DEFAULT 0, type INTEGER DEFAULT 0, error INTEGER DEFAULT 0,"
				+ " has_attachment INTEGER DEFAULT 0)",
		"CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, person INTEGER,"
				+ " date INTEGER, date_sent INTEGER DEFAULT 0, protocol INTEGER, read INTEGER DEFAULT 0, status INTEGER DEFAULT -1,"
				+ " type INTEGER, reply_path_present INTEGER, subject TEXT, body TEXT, service_center TEXT,"
				+ " locked INTEGER DEFAULT 0, sub_id INTEGER DEFAULT -1, error_code INTEGER DEFAULT 0, creator TEXT,"
				+ " seen INTEGER DEFAULT 0)",
		"CREATE TABLE icc_sms (service_center_address TEXT, address TEXT, message_class TEXT, body TEXT, date INTEGER,"
				+ " status INTEGER, index_on_icc INTEGER, is_status_report INTEGER, transport_type TEXT, type INTEGER,"
				+ " locked INTEGER, error_code INTEGER, _id INTEGER PRIMARY KEY AUTOINCREMENT)",
		"CREATE TABLE pdu (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, date INTEGER, msg_box INTEGER,"
				+ " read INTEGER DEFAULT 0, m_id TEXT, sub TEXT, sub_cs INTEGER, ct_t TEXT, m_type INTEGER, m_size INTEGER,"
				+ " locked INTEGER DEFAULT 0, seen INTEGER DEFAULT 0)",
		"CREATE TABLE adn (name TEXT, number TEXT, emails TEXT, _id INTEGER PRIMARY KEY AUTOINCREMENT)",
	};

	/** A new, empty device. */
	public static void create() {
		db = SQLiteDatabase.create(null);
		for (String sql : SCHEMA) {
			db.execSQL(sql);
		}
	}

	/** The thread of an address (the SMS provider's one thread per recipient), made when new. */
	static long threadId(String address) {
		synchronized (DeviceDatabase.class) {
			String key = address == null ? "" : address;
			long recipient = findId("SELECT _id FROM canonical_addresses WHERE address=?", key);
			if (recipient < 0) {
				ContentValues values = new ContentValues();
				values.put("address", key);
				recipient = db.insert("canonical_addresses", null, values);
			}
			long thread = findId("SELECT _id FROM threads WHERE recipient_ids=?", String.valueOf(recipient));
			if (thread < 0) {
				ContentValues values = new ContentValues();
				values.put("recipient_ids", String.valueOf(recipient));
				values.put("date", System.currentTimeMillis());
				thread = db.insert("threads", null, values);
			}
			return thread;
		}
	}

	private static long findId(String sql, String arg) {
		Cursor c = db.rawQuery(sql, new String[] { arg });
		try {
			return c.moveToFirst() ? c.getLong(0) : -1;
		} finally {
			c.close();
		}
	}

	/**
	 * The GSM SMS-DELIVER PDUs (no SMSC, UCS-2) that bring the body from the number: one when it
	 * fits 70 characters, else parts of 67 with a concatenation header.
	 */
	public static List<byte[]> deliverPdus(String from, String body, long date) {
		List<byte[]> pdus = new ArrayList<byte[]>();
		int parts = body.length() <= 70 ? 1 : (body.length() + 66) / 67;
		for (int part = 0; part < parts; part++) {
			String text = parts == 1 ? body : body.substring(part * 67, Math.min(body.length(), part * 67 + 67));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(0);
			out.write(parts == 1 ? 0x04 : 0x44);
			String digits = from.startsWith("+") ? from.substring(1) : from;
			out.write(digits.length());
			out.write(from.startsWith("+") ? 0x91 : 0x81);
			writeSemiOctets(out, digits);
			out.write(0);
			out.write(0x08);
			Calendar at = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			at.setTimeInMillis(date);
			writeSemiOctets(out, String.format("%02d%02d%02d%02d%02d%02d00", at.get(Calendar.YEAR) % 100,
					at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH), at.get(Calendar.HOUR_OF_DAY),
					at.get(Calendar.MINUTE), at.get(Calendar.SECOND)));
			byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
			if (parts == 1) {
				out.write(ud.length);
			} else {
				out.write(ud.length + 6);
				out.write(new byte[] { 5, 0, 3, 0x2a, (byte) parts, (byte) (part + 1) }, 0, 6);
			}
			out.write(ud, 0, ud.length);
			pdus.add(out.toByteArray());
		}
		return pdus;
	}

	private static void writeSemiOctets(ByteArrayOutputStream out, String digits) {
		for (int n = 0; n < digits.length(); n += 2) {
			int low = Character.digit(digits.charAt(n), 10);
			int high = n + 1 < digits.length() ? Character.digit(digits.charAt(n + 1), 10) : 0xf;
			out.write(high << 4 | low);
		}
	}

	/** A contact on the SIM card. */
	public static void addSimContact(ContentValues values) {
		db.insert("adn", null, values);
		notifyChange(Uri.parse("content://icc"));
	}

	/**
	 * Count, date, snippet and read state of each thread from its messages; after a delete, threads
	 * left without messages go (as the SMS provider drops obsolete threads).
	 */
	static void updateThreads(boolean dropEmpty) {
		if (dropEmpty) {
			db.execSQL("DELETE FROM threads WHERE _id NOT IN (SELECT thread_id FROM sms WHERE thread_id IS NOT NULL)");
		}
		db.execSQL("UPDATE threads SET message_count=(SELECT COUNT(*) FROM sms WHERE thread_id=threads._id),"
				+ " date=COALESCE((SELECT MAX(date) FROM sms WHERE thread_id=threads._id), date),"
				+ " snippet=(SELECT body FROM sms WHERE thread_id=threads._id ORDER BY date DESC, _id DESC LIMIT 1),"
				+ " read=COALESCE((SELECT MIN(read) FROM sms WHERE thread_id=threads._id), 1),"
				+ " error=(SELECT COUNT(*) FROM sms WHERE thread_id=threads._id AND type=5)");
	}

	/**
	 * Tells the observers of the uri as Android does: after the writer's call (the system delivers
	 * notices apart from the write, here through the main looper), each observer registered at the
	 * uri or below it, and those above it that watch descendants (Robolectric alone tells only the
	 * exact uri and those above it, within the write).
	 */
	static void notifyChange(Uri uri) {
		new Handler(Looper.getMainLooper()).post(() -> dispatch(uri));
	}

	private static void dispatch(Uri uri) {
		try {
			Field field = ShadowContentResolver.class.getDeclaredField("contentObservers");
			field.setAccessible(true);
			for (Object entry : (List<?>) field.get(null)) {
				Uri at = (Uri) field(entry, "uri");
				boolean descendants = (Boolean) field(entry, "notifyForDescendants");
				ContentObserver observer = (ContentObserver) field(entry, "observer");
				if (!uri.getScheme().equals(at.getScheme()) || !uri.getAuthority().equals(at.getAuthority())) {
					continue;
				}
				List<String> a = at.getPathSegments();
				List<String> n = uri.getPathSegments();
				boolean below = a.size() >= n.size() && a.subList(0, n.size()).equals(n);
				boolean above = descendants && n.size() > a.size() && n.subList(0, a.size()).equals(a);
				if (below || above) {
					observer.dispatchChange(false, uri);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object field(Object entry, String name) throws ReflectiveOperationException {
		Field field = entry.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(entry);
	}
}
