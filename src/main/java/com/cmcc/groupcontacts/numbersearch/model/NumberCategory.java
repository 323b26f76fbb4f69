/*
 * Row object for numbercategory; buildContentValues puts name and number_count into the inherited
 * values, leaving id out.
 */
package com.cmcc.groupcontacts.numbersearch.model;

import android.content.ContentValues;

import com.cmcc.groupcontacts.base.BaseEntity;

public final class NumberCategory extends BaseEntity
{
	public int numberCount;
	public String name;
	
	@Override
	public final ContentValues buildContentValues()
	{
		put("name", name);
		put("number_count", numberCount);
		return values;
	}
}
