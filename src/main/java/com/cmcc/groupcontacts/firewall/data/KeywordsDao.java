/*
 * Maps the keywords table, whose rows hold only an id and a keywords text, onto KeywordRecord for
 * BaseListDao's query and write methods.
 */
package com.cmcc.groupcontacts.firewall.data;

import com.cmcc.groupcontacts.firewall.model.BaseRecord;
import com.cmcc.groupcontacts.firewall.model.KeywordRecord;
import com.cmcc.groupcontacts.firewall.model.KeywordsSchema;

public final class KeywordsDao extends BaseListDao {
	public static String TABLE_NAME = "keywords";

	public KeywordsDao() {
		super(TABLE_NAME);
	}

	@Override
	protected final BaseRecord newEntity() {
		return new KeywordRecord();
	}

	@Override
	protected final void applyColumn(BaseRecord baseRecord, String column, String value) {
		KeywordRecord keywordRecord = (KeywordRecord) baseRecord;
		// Only the id is parsed as a number; the keywords string is stored exactly as read,
		// including null.
		if (KeywordsSchema.COLUMN_ID.equals(column))
			keywordRecord.setId(Integer.valueOf(value));
		else if (KeywordsSchema.COLUMN_KEYWORDS.equals(column))
			keywordRecord.setKeywords(value);
	}
	
	@Override
	protected final String[] getColumns() {
		return KeywordsSchema.COLUMNS;
	}
}
