/*
 * Defines filter_list's column names, the COLUMNS order that BaseListDao.query falls back to, and
 * the CREATE TABLE statement built from FilterListDao.TABLE_NAME.
 */
package com.cmcc.groupcontacts.firewall.model;

import com.cmcc.groupcontacts.firewall.data.FilterListDao;

public final class FilterListSchema {
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_NUMBER = "number";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_CALL_STATE = "call_state";
	public static final String COLUMN_SMS_STATE = "sms_state";

	public static final String[] COLUMNS = {COLUMN_ID, COLUMN_NUMBER, COLUMN_NAME,
			COLUMN_TYPE, COLUMN_CALL_STATE, COLUMN_SMS_STATE };

	/**
	 * The same constants name the table's columns and are the strings FilterListDao.applyColumn
	 * compares against, so changing one name changes both.
	 */
	public static String CREATE_TABLE_SQL = "CREATE TABLE " + FilterListDao.TABLE_NAME + " ("
			+ FilterListSchema.COLUMN_ID + " INTEGER PRIMARY KEY,"
			+ FilterListSchema.COLUMN_NUMBER + " TEXT,"
			+ FilterListSchema.COLUMN_NAME + " TEXT,"
			+ FilterListSchema.COLUMN_TYPE + " INTEGER,"
			+ FilterListSchema.COLUMN_CALL_STATE + " INTEGER,"
			+ FilterListSchema.COLUMN_SMS_STATE + " INTEGER);";
}
