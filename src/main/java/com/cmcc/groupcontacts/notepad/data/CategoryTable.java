/*
 * Holds the SQL that creates the notecategory table and seeds one default row, plus the column
 * names; the seed row's two timestamps are fixed once, when the class is first loaded.
 */
package com.cmcc.groupcontacts.notepad.data;

import java.util.Date;

public final class CategoryTable {

	public static String createTableSql = "CREATE TABLE notecategory (id INT PRIMARY KEY, name VARCHAR, note_count VARCHAR, create_time LONG, last_update_time LONG, version INT);";
	// 插入默认分类
	public static String insertDefaultSql = "INSERT INTO notecategory (id, name, note_count, create_time, last_update_time, version) VALUES (1, '默认分类',0,"
			+ new Date().getTime() + "," + new Date().getTime() + ",0)";

	/**
	 * NoteCategory reads these by index 0 to 5, so the order must match the CREATE TABLE
	 * statement.
	 */
	public static final String[] columns = new String[] { "id", "name", "note_count", "create_time",
			"last_update_time", "version" };

}
