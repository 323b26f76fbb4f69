/*
 * A keywords row with only an id and a keywords string. buildValues writes both, and a null id
 * becomes NULL so that SQLite assigns the row id on insert.
 */
package com.cmcc.groupcontacts.firewall.model;

import android.content.ContentValues;

public final class KeywordRecord extends BaseRecord {
	private Integer id;
	private String keywords;

	public final void setId(Integer id) {
		this.id = id;
	}

	public final void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	@Override
	public final ContentValues buildValues() {
		put(KeywordsSchema.COLUMN_ID, this.id);
		put(KeywordsSchema.COLUMN_KEYWORDS, this.keywords);
		return this.values;
	}

	public final Integer getId() {
		return this.id;
	}

	public final String getKeywords() {
		return this.keywords;
	}
}
