/*
 * Maps the filter_list table onto FilterListRecord: query passes each column's string value to
 * applyColumn, which routes it to exactly one setter.
 */
package com.cmcc.groupcontacts.firewall.data;

import com.cmcc.groupcontacts.firewall.model.BaseRecord;
import com.cmcc.groupcontacts.firewall.model.FilterListRecord;
import com.cmcc.groupcontacts.firewall.model.FilterListSchema;

public final class FilterListDao extends BaseListDao {
	public static String TABLE_NAME = "filter_list";

	public FilterListDao() {
		super(TABLE_NAME);
	}

	@Override
	protected final BaseRecord newEntity() {
		return new FilterListRecord();
	}

	@Override
	protected final void applyColumn(BaseRecord baseRecord, String column, String value) {
		FilterListRecord filterListRecord = (FilterListRecord) baseRecord;
		// Four of the six columns (id, type, call_state and sms_state) are parsed with
		// Integer.valueOf, which throws on an empty or null string. number and name are stored as
		// read, and unknown names change nothing.
		if (FilterListSchema.COLUMN_ID.equals(column))
			filterListRecord.setId(Integer.valueOf(value));
		else if (FilterListSchema.COLUMN_NUMBER.equals(column))
			filterListRecord.setNumber(value);
		else if (FilterListSchema.COLUMN_NAME.equals(column))
			filterListRecord.setName(value);
		else if (FilterListSchema.COLUMN_TYPE.equals(column))
			filterListRecord.setType(Integer.valueOf(value));
		else if (FilterListSchema.COLUMN_CALL_STATE.equals(column))
			filterListRecord.setCallState(Integer.valueOf(value));
		else if (FilterListSchema.COLUMN_SMS_STATE.equals(column))
			filterListRecord.setSmsState(Integer.valueOf(value));
	}

	@Override
	protected final String[] getColumns() {
		return FilterListSchema.COLUMNS;
	}
}
