/*
 * Tracks which phone numbers have already received an automatic SMS reply, using the SMSAUTOREPLY
 * table of the group contacts database. save inserts a row, isReplied checks whether a row for
 * that phone exists, and deleteAll empties the table. Errors are logged rather than thrown.
 */
package cn.daltetix.groupContacts.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.daltetix.groupContacts.util.ContactUtils;

/**
 * ModuleName :自动回复短信的短信数据处理<br>
 * Description :自动回复短信的短信数据处理<br>
 *
 */

public final class SmsAutoReplyDao {
	public static boolean deleteAll() {
		try {
			SQLiteDatabase database = new GroupContactsDbHelper().getWritableDatabase();
			// An empty where clause deletes every row.
			database.delete("smsautoreply", "", null);
			database.close();
			return true;
		} catch (Exception e) {
			ContactUtils.logException("delete smsAutoReply", e);
			return false;
		}
	}

	public static boolean save(ContentValues contentValues) {
		try {
			// A second save for the same phone breaks the primary key; insert then returns -1
			// instead of throwing, and true is still returned.
			new GroupContactsDbHelper().getWritableDatabase().insert("smsautoreply",
					null, contentValues);
		} catch (Exception e) {
			ContactUtils.logException("save smsAutoReply", e);
		}
		return true;
	}

	public static boolean isReplied(String phone) {
		try {
			SQLiteDatabase database = new GroupContactsDbHelper()
					.getReadableDatabase();
			Cursor cursor = database.rawQuery(
					"SELECT phone FROM smsautoreply WHERE phone=?",
					new String[] { phone });
			if (cursor.getCount() == 0) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			ContactUtils.logException("check isReplyed", e);
			// On any error the number is treated as already replied to.
			return true;
		}
	}
}
