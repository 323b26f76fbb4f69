/*
 * Maps the call_list table onto CallListRecord: query calls applyColumn once per column with its
 * string value, and the matching setter stores it, parsing the numeric columns first.
 */
package com.cmcc.groupcontacts.firewall.data;

import com.cmcc.groupcontacts.firewall.model.BaseRecord;
import com.cmcc.groupcontacts.firewall.model.CallListRecord;
import com.cmcc.groupcontacts.firewall.model.CallListSchema;

public final class CallListDao extends BaseListDao {
	public static String TABLE_NAME = "call_list";

	public CallListDao() {
		super(TABLE_NAME);
	}

	@Override
	protected final BaseRecord newEntity() {
		return new CallListRecord();
	}
	
	@Override
	protected final void applyColumn(BaseRecord baseRecord,
			String column, String value) {
		CallListRecord callListRecord = (CallListRecord) baseRecord;
		// Column names are compared exactly with the CallListSchema constants, and a name that
		// matches none is ignored. id, duration and type go through Integer.valueOf and date
		// through Long.valueOf, so a value that is null or not a decimal number throws
		// NumberFormatException.
		if (CallListSchema.COLUMN_ID.equals(column))
			callListRecord.setId(Integer.valueOf(value));
		else if (CallListSchema.COLUMN_NUMBER.equals(column))
			callListRecord.setNumber(value);
		else if (CallListSchema.COLUMN_NAME.equals(column))
			callListRecord.setName(value);
		else if (CallListSchema.COLUMN_DATE.equals(column))
			callListRecord.setDate(Long.valueOf(value));
		else if (CallListSchema.COLUMN_DURATION.equals(column))
			callListRecord.setDuration(Integer.valueOf(value));
		else if (CallListSchema.COLUMN_TYPE.equals(column))
			callListRecord.setType(Integer.valueOf(value));
	}
	
	@Override
	protected final String[] getColumns() {
		return CallListSchema.COLUMNS;
	}

}
