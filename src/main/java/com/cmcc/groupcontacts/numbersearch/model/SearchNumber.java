/*
 * Row object for searchnumber; buildContentValues puts every shown field into the inherited
 * values. It uses the same column keys that SearchNumberDao.bindField reads back, so the spellings
 * must stay matched.
 */
package com.cmcc.groupcontacts.numbersearch.model;

import android.content.ContentValues;

import com.cmcc.groupcontacts.base.BaseEntity;

public final class SearchNumber extends BaseEntity
{
	public String name;
	public String number;
	public String address;
	public String locationX;
	public String locationY;
	public int categoryId;
	
	@Override
	public final ContentValues buildContentValues()
	{
		put("name", name);
		put("number", number);
		put("address", address);
		put("location_x", locationX);
		put("location_y", locationY);
		put("category_id", categoryId);
		return values;
	}
}
