/*
 * Holds the SQL that creates the notepad table and its column names, whose order NoteData relies
 * on when indexing columns 1 to 6.
 */
package com.cmcc.groupcontacts.notepad.data;

/**
 * 记事本表结构
 * 
 */
public final class NoteTable {

	public static String createTableSql = "CREATE TABLE notepad (id INTEGER PRIMARY KEY, title VARCHAR, content VARCHAR, create_time LONG, last_update_time LONG, version INT, category_id INT)";

	public static final String[] columns = new String[] { "id", "title",
			"content", "create_time", "last_update_time", "version",
			"category_id" };

}
