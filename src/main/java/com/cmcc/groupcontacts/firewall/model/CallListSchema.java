/*
 * Column names and the CREATE TABLE statement for call_list. COLUMNS gives the order
 * BaseListDao.query reads when no projection is passed, and the table name comes from CallListDao
 * so the two agree.
 */
package com.cmcc.groupcontacts.firewall.model;

import com.cmcc.groupcontacts.firewall.data.CallListDao;

public final class CallListSchema {
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_NUMBER = "number";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_DATE = "date";
	public static final String COLUMN_DURATION = "duration";
	public static final String COLUMN_TYPE = "type";

	public static final String[] COLUMNS = { COLUMN_ID, COLUMN_NUMBER, COLUMN_NAME,
			COLUMN_DATE, COLUMN_DURATION, COLUMN_TYPE };

	/**
	 * id is INTEGER PRIMARY KEY and so becomes the rowid; date, duration and type are integers
	 * that are read back as strings for parsing.
	 */
	public static String CREATE_TABLE_SQL = "CREATE TABLE " + CallListDao.TABLE_NAME + " ("
			+ CallListSchema.COLUMN_ID + " INTEGER PRIMARY KEY,"
			+ CallListSchema.COLUMN_NUMBER + " TEXT,"
			+ CallListSchema.COLUMN_NAME + " TEXT,"
			+ CallListSchema.COLUMN_DATE + " INTEGER,"
			+ CallListSchema.COLUMN_DURATION + " INTEGER,"
			+ CallListSchema.COLUMN_TYPE + " INTEGER);";
}
