/*
 * Note entity that copies its fields into the inherited values map, keyed by NoteTable column
 * names, for writing a row of the notepad table.
 */
package com.cmcc.groupcontacts.notepad.data;

import android.content.ContentValues;

import com.cmcc.groupcontacts.base.BaseEntity;

public final class NoteData extends BaseEntity {
	public String title;// 标题
	public String content;// 内容
	public Long createTime;// 创建时间，毫秒
	public Long lastUpdateTime;// 最后修改时间，毫秒
	public int version;// 版本
	public int categoryId;// 所属分类Id

	@Override
	public ContentValues buildContentValues() {
		// Starts at index 1, so the id column is never put into the values.
		put(NoteTable.columns[1], title);
		put(NoteTable.columns[2], content);
		put(NoteTable.columns[3], createTime);
		put(NoteTable.columns[4], lastUpdateTime);
		put(NoteTable.columns[5], version);
		put(NoteTable.columns[6], categoryId);

		return this.values;
	}
}
