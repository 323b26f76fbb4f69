// Stand-in for the obfuscated outside class android2.database.sqlite.SqliteExceptionHandler
// (no registry serves it): hands on to the framework's hidden
// android.database.sqlite.SqliteWrapper, which android-all holds.
package android2.database.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SqliteWrapper;

public final class SqliteExceptionHandler {

	private SqliteExceptionHandler() {
	}

	/**
	 * Shows a toast for a full disk, rethrows any other SQLite error (SqliteWrapper.checkSQLiteException).
	 */
	public static void handle(Context context, SQLiteException e) {
		SqliteWrapper.checkSQLiteException(context, e);
	}
}
