/*
 * Defines the nine sms_list columns, the COLUMNS order BaseListDao.query falls back to, and the
 * CREATE TABLE statement named by SmsListDao.TABLE_NAME.
 */
package com.cmcc.groupcontacts.firewall.model;

import com.cmcc.groupcontacts.firewall.data.SmsListDao;

public final class SmsListSchema {
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_NUMBER = "number";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_DATE = "date";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_PROTOCAL = "protocal";
	public static final String COLUMN_SUBJECT = "subject";
	public static final String COLUMN_BODY = "body";
	/**
	 * is_read is declared INTEGER even though SmsRecord supplies a Boolean, which is why
	 * SmsListDao.applyColumn accepts "1" as well as "true" when reading it.
	 */
	public static final String COLUMN_IS_READ = "is_read";

	public static final String[] COLUMNS = {COLUMN_ID, COLUMN_NUMBER, COLUMN_NAME,
			COLUMN_DATE, COLUMN_TYPE, COLUMN_PROTOCAL,
			COLUMN_SUBJECT, COLUMN_BODY, COLUMN_IS_READ};

	public static String CREATE_TABLE_SQL = "CREATE TABLE " + SmsListDao.TABLE_NAME + " ("
			+ SmsListSchema.COLUMN_ID + " INTEGER PRIMARY KEY,"
			+ SmsListSchema.COLUMN_NUMBER + " TEXT,"
			+ SmsListSchema.COLUMN_NAME + " TEXT,"
			+ SmsListSchema.COLUMN_DATE + " INTEGER,"
			+ SmsListSchema.COLUMN_TYPE + " INTEGER,"
			+ SmsListSchema.COLUMN_PROTOCAL + " INTEGER,"
			+ SmsListSchema.COLUMN_SUBJECT + " TEXT,"
			+ SmsListSchema.COLUMN_BODY + " TEXT,"
			+ SmsListSchema.COLUMN_IS_READ + " INTEGER);";
}
