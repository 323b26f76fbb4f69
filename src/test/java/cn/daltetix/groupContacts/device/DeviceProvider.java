package cn.daltetix.groupContacts.device;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The phone's system providers for the tests (Robolectric has none): contacts, call log, SMS, the
 * SMS/MMS conversations, MMS (empty) and the SIM phone book, one instance per authority, all on the
 * one in-memory database of {@link DeviceDatabase}. Each URI answers with the columns of the Android
 * contract classes; the caller's selection is put in brackets after the URI's own condition, as the
 * system providers do; changes notify the authority's root the way Android notifies (every observer
 * at or below the URI, and those above it that watch descendants).
 */
public class DeviceProvider extends ContentProvider {

	static final String NAME = "vnd.android.cursor.item/name";
	static final String PHONE = "vnd.android.cursor.item/phone_v2";
	static final String EMAIL = "vnd.android.cursor.item/email_v2";

	private static final Uri SMS_ROOT = Uri.parse("content://sms");
	private static final Uri MMS_SMS_ROOT = Uri.parse("content://mms-sms");

	/** The URIs changed in the batch running on this thread, notified when it is done. */
	private static final ThreadLocal<Set<Uri>> batch = new ThreadLocal<Set<Uri>>();

	/** What a URI stands for: the table or view read, its own condition and the table written. */
	private static final class Target {
		final String view;
		final String where;
		final String[] args;
		final String table;

		Target(String view, String where, String table, String... args) {
			this.view = view;
			this.where = where;
			this.table = table;
			this.args = args;
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	private static SQLiteDatabase db() {
		return DeviceDatabase.get();
	}

	private static boolean isId(String segment) {
		return segment != null && segment.matches("\\d+");
	}

	private static final String[] SMS_BOXES = { "", "inbox", "sent", "draft", "outbox", "failed", "queued" };

	private static int smsBox(String segment) {
		for (int type = 1; type < SMS_BOXES.length; type++) {
			if (SMS_BOXES[type].equals(segment)) {
				return type;
			}
		}
		return 0;
	}

	/** The target of a URI, or null when this device does not serve it. */
	private static Target target(Uri uri) {
		String authority = uri.getAuthority();
		List<String> path = uri.getPathSegments();
		String p0 = path.size() > 0 ? path.get(0) : "";
		String p1 = path.size() > 1 ? path.get(1) : null;
		String p2 = path.size() > 2 ? path.get(2) : null;
		if ("com.android.contacts".equals(authority)) {
			if (p0.equals("contacts")) {
				if (isId(p1) && "photo".equals(p2)) {
					return new Target("view_data", "_id=(SELECT photo_id FROM view_contacts WHERE _id=?)", null, p1);
				}
				return isId(p1) ? new Target("view_contacts_named", "_id=?", "contacts", p1)
						: new Target("view_contacts_named", null, "contacts");
			}
			if (p0.equals("raw_contacts")) {
				return isId(p1) ? new Target("view_raw_contacts", "_id=?", "raw_contacts", p1)
						: new Target("view_raw_contacts", null, "raw_contacts");
			}
			if (p0.equals("data")) {
				if ("phones".equals(p1) || "emails".equals(p1)) {
					return new Target("view_data", "mimetype='" + ("phones".equals(p1) ? PHONE : EMAIL) + "'", "data");
				}
				return isId(p1) ? new Target("view_data", "_id=?", "data", p1) : new Target("view_data", null, "data");
			}
			if (p0.equals("groups")) {
				return isId(p1) ? new Target("groups", "_id=?", "groups", p1) : new Target("groups", null, "groups");
			}
		} else if ("call_log".equals(authority) && p0.equals("calls")) {
			return isId(p1) ? new Target("calls", "_id=?", "calls", p1) : new Target("calls", null, "calls");
		} else if ("sms".equals(authority)) {
			if (p0.equals("icc")) {
				return new Target("icc_sms", null, null);
			}
			if (p0.equals("conversations")) {
				return isId(p1) ? new Target("sms", "thread_id=?", "sms", p1)
						: new Target("(SELECT thread_id, thread_id AS _id, COUNT(*) AS msg_count, (SELECT body FROM sms s"
								+ " WHERE s.thread_id=m.thread_id ORDER BY date DESC, _id DESC LIMIT 1) AS snippet, MAX(date) AS date"
								+ " FROM sms m GROUP BY thread_id)", null, "threads");
			}
			if (isId(p0)) {
				return new Target("sms", "_id=?", "sms", p0);
			}
			int box = smsBox(p0);
			if (box > 0) {
				return isId(p1) ? new Target("sms", "type=" + box + " AND _id=?", "sms", p1)
						: new Target("sms", "type=" + box, "sms");
			}
			return p0.isEmpty() ? new Target("sms", null, "sms") : null;
		} else if ("mms-sms".equals(authority)) {
			if (p0.equals("conversations")) {
				if (isId(p1)) {
					return new Target("(SELECT *, 'sms' AS transport_type FROM sms)", "thread_id=?", "sms", p1);
				}
				return "true".equals(uri.getQueryParameter("simple")) ? new Target("threads", null, "threads") : null;
			}
			if (p0.equals("canonical-addresses")) {
				return new Target("canonical_addresses", null, null);
			}
		} else if ("mms".equals(authority)) {
			return isId(p0) ? new Target("pdu", "_id=?", "pdu", p0) : new Target("pdu", null, "pdu");
		} else if ("icc".equals(authority) && p0.equals("adn")) {
			return new Target("adn", null, null);
		}
		return null;
	}

	private static String condition(Target t, String selection) {
		String where = t.where;
		if (selection != null && selection.length() > 0) {
			where = where == null ? "(" + selection + ")" : where + " AND (" + selection + ")";
		}
		return where;
	}

	private static String[] arguments(Target t, String[] selectionArgs) {
		String[] args = new String[t.args.length + (selectionArgs == null ? 0 : selectionArgs.length)];
		System.arraycopy(t.args, 0, args, 0, t.args.length);
		if (selectionArgs != null) {
			System.arraycopy(selectionArgs, 0, args, t.args.length, selectionArgs.length);
		}
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> path = uri.getPathSegments();
		if ("mms-sms".equals(uri.getAuthority()) && path.size() > 0 && path.get(0).equals("threadID")) {
			MatrixCursor ids = new MatrixCursor(new String[] { "_id" });
			ids.addRow(new Object[] { DeviceDatabase.threadId(join(uri.getQueryParameters("recipient"), " ")) });
			return ids;
		}
		Target t = target(uri);
		if (t == null) {
			return null;
		}
		String sql = "SELECT " + (projection == null ? "*" : join(Arrays.asList(projection), ", ")) + " FROM " + t.view;
		String where = condition(t, selection);
		if (where != null) {
			sql += " WHERE " + where;
		}
		if (sortOrder != null && sortOrder.trim().length() > 0) {
			sql += " ORDER BY " + sortOrder;
		} else if (t.view.equals("calls") || t.view.equals("threads") || t.view.equals("sms")) {
			sql += " ORDER BY date DESC";
		}
		Cursor cursor = db().rawQuery(sql, arguments(t, selectionArgs));
		cursor.setNotificationUri(getContext().getContentResolver(), root(uri));
		cursor.getCount();
		return cursor;
	}

	private static String join(List<String> parts, String separator) {
		StringBuilder out = new StringBuilder();
		for (String part : parts) {
			if (out.length() > 0) {
				out.append(separator);
			}
			out.append(part);
		}
		return out.toString();
	}

	private static Uri root(Uri uri) {
		return Uri.parse("content://" + uri.getAuthority());
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Target t = target(uri);
		if (t == null || t.table == null || t.where != null && !uri.getAuthority().equals("sms")) {
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
		ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
		SQLiteDatabase db = db();
		long id;
		Uri result;
		if (t.table.equals("raw_contacts")) {
			if (v.get("contact_id") == null) {
				v.put("contact_id", db.insertOrThrow("contacts", "custom_ringtone", new ContentValues()));
			}
			id = db.insertOrThrow("raw_contacts", "account_name", v);
		} else if (t.table.equals("sms")) {
			int box = smsBox(uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0));
			if (box > 0) {
				v.put("type", box);
			} else if (v.get("type") == null) {
				v.put("type", 1);
			}
			if (v.get("date") == null) {
				v.put("date", System.currentTimeMillis());
			}
			if (v.get("read") == null) {
				v.put("read", v.getAsInteger("type") == 1 ? 0 : 1);
			}
			if (v.get("thread_id") == null) {
				v.put("thread_id", DeviceDatabase.threadId(v.getAsString("address")));
			}
			id = db.insertOrThrow("sms", "body", v);
			DeviceDatabase.updateThreads(false);
			result = ContentUris.withAppendedId(SMS_ROOT, id);
			changed(result);
			return result;
		} else if (t.table.equals("contacts")) {
			throw new UnsupportedOperationException("Aggregate contacts are created automatically");
		} else {
			id = db.insertOrThrow(t.table, null, v);
		}
		result = ContentUris.withAppendedId(uri.buildUpon().path(t.table.equals("pdu") ? "" : t.table).build(), id);
		changed(result);
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Target t = writable(uri);
		int count = db().update(t.table, values, "_id IN (SELECT _id FROM " + t.view + where(t, selection) + ")",
				arguments(t, selectionArgs));
		if (count > 0) {
			if (t.table.equals("sms")) {
				DeviceDatabase.updateThreads(false);
			}
			changed(uri);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Target t = writable(uri);
		SQLiteDatabase db = db();
		String ids = "SELECT _id FROM " + t.view + where(t, selection);
		String[] args = arguments(t, selectionArgs);
		int count;
		db.beginTransaction();
		try {
			if (t.table.equals("contacts")) {
				String raw = "SELECT _id FROM raw_contacts WHERE contact_id IN (" + ids + ")";
				db.delete("data", "raw_contact_id IN (" + raw + ")", args);
				db.delete("raw_contacts", "_id IN (" + raw + ")", args);
				count = db.delete("contacts", "_id IN (" + ids + ")", args);
			} else if (t.table.equals("raw_contacts")) {
				db.delete("data", "raw_contact_id IN (" + ids + ")", args);
				count = db.delete("raw_contacts", "_id IN (" + ids + ")", args);
				db.delete("contacts", "_id NOT IN (SELECT contact_id FROM raw_contacts)", null);
			} else if (t.table.equals("groups")) {
				db.delete("data", "mimetype='vnd.android.cursor.item/group_membership' AND data1 IN (" + ids + ")", args);
				count = db.delete("groups", "_id IN (" + ids + ")", args);
			} else if (t.table.equals("threads")) {
				db.delete("sms", "thread_id IN (" + ids + ")", args);
				count = db.delete("threads", "_id IN (" + ids + ")", args);
			} else {
				count = db.delete(t.table, "_id IN (" + ids + ")", args);
			}
			if (t.table.equals("sms") || t.table.equals("threads")) {
				DeviceDatabase.updateThreads(true);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		if (count > 0) {
			changed(uri);
		}
		return count;
	}

	private static String where(Target t, String selection) {
		String where = condition(t, selection);
		return where == null ? "" : " WHERE " + where;
	}

	private static Target writable(Uri uri) {
		Target t = target(uri);
		if (t == null || t.table == null) {
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
		return t;
	}

	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		SQLiteDatabase db = db();
		Set<Uri> changes = new LinkedHashSet<Uri>();
		batch.set(changes);
		ContentProviderResult[] results;
		db.beginTransaction();
		try {
			results = super.applyBatch(operations);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			batch.remove();
		}
		for (Uri uri : changes) {
			DeviceDatabase.notifyChange(uri);
		}
		return results;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Notifies the change now, or at the end of the batch running on this thread: the authority's
	 * root, and for a message both roots of SMS and conversations, as the system SMS provider does.
	 */
	private static void changed(Uri uri) {
		Set<Uri> pending = batch.get();
		List<Uri> uris = new ArrayList<Uri>();
		String authority = uri.getAuthority();
		if (authority.equals("sms") || authority.equals("mms-sms") || authority.equals("mms")) {
			uris.add(SMS_ROOT);
			uris.add(MMS_SMS_ROOT);
		} else {
			uris.add(root(uri));
		}
		for (Uri changed : uris) {
			if (pending != null) {
				pending.add(changed);
			} else {
				DeviceDatabase.notifyChange(changed);
			}
		}
	}
}
