/*
 * SQL text for the numbercategory table: the CREATE statement, ten seed INSERT statements, and the
 * column names that NumberCategoryDao returns from getColumns. The seed ids run from 1 to 10.
 */
package com.cmcc.groupcontacts.numbersearch.model;

public final class NumberCategorySchema
{
	public static String createSql = "CREATE TABLE numbercategory (id INT PRIMARY KEY, " +
			"name VARCHAR, number_count INT)";
	
	/**
	 * Each row gives an id, a category name and a fixed number_count; the counts are literals, not
	 * computed from searchnumber rows.
	 */
	public static String[] seedRows = new String[]{
		"INSERT INTO numbercategory (id, name, number_count) VALUES (1,'报警应急',9);",
		"INSERT INTO numbercategory (id, name, number_count) VALUES (2,'生活常用',167);",
		"INSERT INTO numbercategory (id, name, number_count) VALUES (3,'政府电话',207);",
		"INSERT INTO numbercategory (id, name, number_count) VALUES (4,'通信服务',7);",
		"INSERT INTO numbercategory (id, name, number_count) VALUES (5,'银行热线',14);",
		"INSERT INTO numbercategory (id, name, number_count) VALUES (6,'保险公司',6);",
		"INSERT INTO numbercategory (id, name, number_count) VALUES (7,'物流快递',11);",
		"INSERT INTO numbercategory (id, name, number_count) VALUES (8,'订餐',10);",
		"INSERT INTO numbercategory (id, name, number_count) VALUES (9,'媒体',4);",
		"INSERT INTO numbercategory (id, name, number_count) VALUES (10,'知名企业',23);"
	};
	
	/**
	 * Same order as the CREATE statement, and these names match the keys handled in
	 * NumberCategoryDao.bindField.
	 */
	public static final String[] columns = new String[]{
		"id", "name", "number_count"
	};
}
