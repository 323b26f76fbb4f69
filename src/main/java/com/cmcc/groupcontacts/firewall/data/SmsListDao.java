/*
 * Maps the sms_list table onto SmsRecord, which shares number, name and date handling with call
 * records; query feeds each column's string value through applyColumn.
 */
package com.cmcc.groupcontacts.firewall.data;

import com.cmcc.groupcontacts.firewall.model.BaseRecord;
import com.cmcc.groupcontacts.firewall.model.SmsListSchema;
import com.cmcc.groupcontacts.firewall.model.SmsRecord;

public final class SmsListDao extends BaseListDao {
	public static String TABLE_NAME = "sms_list";

	public SmsListDao() {
		super(TABLE_NAME);
	}

	@Override
	protected final BaseRecord newEntity() {
		return new SmsRecord();
	}

	@Override
	protected final void applyColumn(BaseRecord baseRecord, String column, String value) {
		SmsRecord smsRecord = (SmsRecord) baseRecord;
		// Names are matched exactly, and unknown ones are skipped. id, type and protocal go
		// through Integer.valueOf and date through Long.valueOf, while text columns are kept as
		// read. For is_read, "1" or "true" gives true; "0", "false" or null give false, because
		// Boolean.valueOf treats anything but "true" (ignoring case) as false.
		if (SmsListSchema.COLUMN_ID.equals(column))
			smsRecord.setId(Integer.valueOf(value));
		else if (SmsListSchema.COLUMN_NAME.equals(column))
			smsRecord.setName(value);
		else if (SmsListSchema.COLUMN_NUMBER.equals(column))
			smsRecord.setNumber(value);
		else if (SmsListSchema.COLUMN_DATE.equals(column))
			smsRecord.setDate(Long.valueOf(value));
		else if (SmsListSchema.COLUMN_TYPE.equals(column))
			smsRecord.setType(Integer.valueOf(value));
		else if (SmsListSchema.COLUMN_PROTOCAL.equals(column))
			smsRecord.setProtocal(Integer.valueOf(value));
		else if (SmsListSchema.COLUMN_SUBJECT.equals(column))
			smsRecord.setSubject(value);
		else if (SmsListSchema.COLUMN_BODY.equals(column))
			smsRecord.setBody(value);
		else if (SmsListSchema.COLUMN_IS_READ.equals(column))
			// booleans are stored as 1/0 in the INTEGER column
			smsRecord.setIsRead("1".equals(value) || Boolean.valueOf(value));
	}

	@Override
	protected final String[] getColumns() {
		return SmsListSchema.COLUMNS;
	}

}
