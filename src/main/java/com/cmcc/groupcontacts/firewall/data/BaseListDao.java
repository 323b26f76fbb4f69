/*
 * Runs the SQLite insert, update, delete and query calls for the firewall tables, while each
 * subclass supplies its table name, a blank record, the full column list and a per-column setter.
 * Writes turn a record into ContentValues through toContentValues. Reads walk a cursor and pass
 * each requested column's string value to applyColumn. Every operation opens its own database
 * through DatabaseManager and closes it in a finally block, so no connection is held between
 * calls.
 */
package com.cmcc.groupcontacts.firewall.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.daltetix.groupContacts.app.MainApp;
import com.cmcc.groupcontacts.db.DatabaseManager;
import com.cmcc.groupcontacts.firewall.model.BaseRecord;

import java.util.ArrayList;

public abstract class BaseListDao {
	protected DatabaseManager helper;
	protected String tableName;

	private BaseListDao(Context context, String tableName) {
		this.helper = new DatabaseManager(context);
		this.tableName = tableName;
	}

	protected BaseListDao(String tableName) {
		// Binds every DAO to the application-wide context in MainApp.instance, so subclasses pass
		// only a table name.
		this(MainApp.instance, tableName);
	}

	// Copies the listed columns of the cursor's current row into the record.
	private BaseRecord fillFromCursor(Cursor cursor,
			String[] columns, BaseRecord record) {
		if (cursor != null)
			for (int i = 0;; i++) {
				if (i >= columns.length)
					return record;
				// The cursor column is found by the lower-cased name and read as a string whatever
				// its stored type, so any number parsing is left to applyColumn.
				String value = cursor.getString(cursor
						.getColumnIndex(columns[i].toLowerCase()));
				applyColumn(record, columns[i], value);
			}
		return record;
	}

	public final int update(BaseRecord record, String whereClause) {
		SQLiteDatabase database = null;
		try {
			database = this.helper.openWritableDatabase();
			// whereClause is passed with no bind arguments, so any values must already be written
			// into it; the result is the number of rows changed.
			return database.update(this.tableName,
					record.toContentValues(), whereClause, null);
		} finally {
			DatabaseManager.close(database);
		}
	}

	public final long insert(BaseRecord record) {
		SQLiteDatabase database = null;
		try {
			database = this.helper.openWritableDatabase();
			// Returns the new row id, or -1 when SQLite rejects the insert.
			return database.insert(this.tableName, null,
					record.toContentValues());
		} finally {
			DatabaseManager.close(database);
		}
	}

	public final long delete(String whereClause) {
		SQLiteDatabase database = null;
		try {
			database = this.helper.openWritableDatabase();
			return database.delete(this.tableName, whereClause, null);
		} finally {
			DatabaseManager.close(database);
		}
	}

	protected abstract BaseRecord newEntity();

	public final ArrayList query(String[] columns,
			String selection, String orderBy) {
		SQLiteDatabase database = this.helper.openReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = database.query(false, this.tableName,
					columns, selection, null, null, null,
					orderBy, null);
			// Without a projection every column of the table is read.
			if ((columns == null) || (columns.length == 0))
				columns = getColumns();
			ArrayList list = new ArrayList();
			if ((cursor != null) && (cursor.moveToFirst())) {
				int rowCount = cursor.getCount();
				// Rows are counted, not tested with isAfterLast. With 3 rows, records are filled
				// from rows 0, 1 and 2 through moveToNext, and the return at j == 3 still runs the
				// finally block that closes cursor and database.
				for (int j = 0;; j++) {
					if (j >= rowCount)
						return list;
					BaseRecord record = newEntity();
					fillFromCursor(cursor, columns,
							record);
					list.add(record);
					cursor.moveToNext();
				}
			}
			return list;
		} finally {
			if (cursor != null)
				cursor.close();
			DatabaseManager.close(database);
		}
	}

	protected abstract String[] getColumns();

	protected void applyColumn(BaseRecord baseRecord, String column, String value) {}
	
}
