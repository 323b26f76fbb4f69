/*
 * Category entity that copies its fields into the inherited values map, keyed by CategoryTable
 * column names, so the row can be written to the notecategory table.
 */
package com.cmcc.groupcontacts.notepad.data;

import android.content.ContentValues;

import com.cmcc.groupcontacts.base.BaseEntity;

public final class NoteCategory extends BaseEntity {

	public String name;// 分类名称
	public int noteCount;// 所属的文章数量
	public int version;// 分类版本
	public Long createTime;// 创建时间，毫秒
	public Long lastUpdateTime;// 最后修改时间，毫秒

	@Override
	public ContentValues buildContentValues() {
		// Indexes track CategoryTable.columns order; unlike NoteData, the id goes into the values
		// too.
		put(CategoryTable.columns[0], id);
		put(CategoryTable.columns[1], name);
		put(CategoryTable.columns[2], noteCount);
		put(CategoryTable.columns[3], createTime);
		put(CategoryTable.columns[4], lastUpdateTime);
		put(CategoryTable.columns[5], version);

		return this.values;
	}

}
