/*
 * Maps searchnumber rows to SearchNumber objects the same way as NumberCategoryDao: newEntity
 * makes an empty object and bindField sets one field per column from string values.
 * queryByCategory returns rows of one category. searchByKeyword returns rows whose name or number
 * contains the keyword.
 */
package com.cmcc.groupcontacts.numbersearch.dao;

import com.cmcc.groupcontacts.base.BaseDao;
import com.cmcc.groupcontacts.base.BaseEntity;
import com.cmcc.groupcontacts.numbersearch.model.SearchNumber;
import com.cmcc.groupcontacts.numbersearch.model.SearchNumberSeed;

import java.util.ArrayList;

public final class SearchNumberDao extends BaseDao
{
	public static String TABLE_NAME = "searchnumber";

	public SearchNumberDao()
	{
		super(TABLE_NAME);
	}

	@Override
	protected final String[] getColumns()
	{
		return SearchNumberSeed.columnNames;
	}

	@Override
	protected final void bindField(BaseEntity entity, String key, String value)
	{
		super.bindField(entity, key, value);
		SearchNumber item = (SearchNumber)entity;
		if ("id".equals(key)) {
			item.id = Integer.valueOf(value);
		}
		else if ("name".equals(key)) {
			item.name = value;
		}
		else if ("number".equals(key)) {
			item.number = value;
		}
		else if ("address".equals(key)) {
			item.address = value;
		}
		else if ("location_x".equals(key)) {
			// Coordinates are kept as the raw strings, without parsing.
			item.locationX = value;
		}
		else if ("location_y".equals(key)) {
			item.locationY = value;
		}
		else if ("category_id".equals(key)) {
			// A non-numeric value throws NumberFormatException from Integer.valueOf.
			item.categoryId = Integer.valueOf(value);
		}
	}

	@Override
	protected final BaseEntity newEntity()
	{
		return new SearchNumber();
	}

	public final ArrayList queryByCategory(int categoryId)
	{
		// categoryId is an int, so the concatenated text is always just digits and an optional minus
		// sign.
		return queryRaw("select * from searchnumber where category_id="+categoryId);
	}

	public final ArrayList searchByKeyword(String key)
	{
		// single quotes are doubled so the keyword cannot close the SQL string literal
		String escaped = key == null ? null : key.replace("'", "''");
		// Example: key "10" gives LIKE '%10%' on both columns. A null key is concatenated as the
		// text null. % and _ in the key still act as LIKE wildcards.
		return queryRaw("select * from searchnumber where name like '%"+escaped+"%' or number like '%"+escaped+"%'");
	}
}
