/*
 * Names the two keywords columns and builds the CREATE TABLE text from KeywordsDao.TABLE_NAME,
 * with id as the integer primary key and keywords as text.
 */
package com.cmcc.groupcontacts.firewall.model;

import com.cmcc.groupcontacts.firewall.data.KeywordsDao;

public final class KeywordsSchema {
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_KEYWORDS = "keywords";
	public static final String[] COLUMNS = {COLUMN_ID, COLUMN_KEYWORDS};
	
	public static String CREATE_TABLE_SQL = "CREATE TABLE " + KeywordsDao.TABLE_NAME + " ("
			+ KeywordsSchema.COLUMN_ID + " INTEGER PRIMARY KEY, "
			+ KeywordsSchema.COLUMN_KEYWORDS + " TEXT);";
}
