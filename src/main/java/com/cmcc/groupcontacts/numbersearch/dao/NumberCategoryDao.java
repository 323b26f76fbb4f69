/*
 * Maps numbercategory rows to NumberCategory objects through BaseDao's hooks. newEntity creates an
 * empty object and bindField fills it one column at a time from string values. getColumns names
 * the columns, and findAll reads every row with raw SQL.
 */
package com.cmcc.groupcontacts.numbersearch.dao;

import com.cmcc.groupcontacts.base.BaseDao;
import com.cmcc.groupcontacts.base.BaseEntity;
import com.cmcc.groupcontacts.numbersearch.model.NumberCategory;
import com.cmcc.groupcontacts.numbersearch.model.NumberCategorySchema;

import java.util.ArrayList;

public final class NumberCategoryDao extends BaseDao
{
	public static String TABLE_NAME = "numbercategory";

	public NumberCategoryDao()
	{
		super(TABLE_NAME);
	}

	@Override
	protected final BaseEntity newEntity()
	{
		return new NumberCategory();
	}

	@Override
	protected final void bindField(BaseEntity entity, String key, String value)
	{
		// The base class sees every key first; keys not matched below are left to it.
		super.bindField(entity, key, value);
		NumberCategory category = (NumberCategory)entity;
		if ("id".equals(key)) {
			// Integer.valueOf throws NumberFormatException on non-numeric text, and the result is
			// unboxed into an int field.
			category.id = Integer.valueOf(value);
		}
		else if ("name".equals(key)) {
			category.name = value;
		}
		else if ("number_count".equals(key)) {
			category.numberCount = Integer.valueOf(value);
		}
	}

	@Override
	protected final String[] getColumns()
	{
		return NumberCategorySchema.columns;
	}

	@Override
	public final ArrayList findAll()
	{
		return queryRaw("select * from numbercategory");
	}
}
