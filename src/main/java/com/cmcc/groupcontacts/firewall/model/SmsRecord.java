/*
 * An sms_list row: inherits number, name and date from CallRecord and adds id, type, protocal,
 * subject, body and a read flag. buildValues lets the superclass put the shared three columns
 * first, then adds its six to the same ContentValues for BaseListDao to write.
 */
package com.cmcc.groupcontacts.firewall.model;

import android.content.ContentValues;

public final class SmsRecord extends CallRecord {
	private Integer id;
	private int type;
	private int protocal;
	private String subject;
	private String body;
	private boolean isRead;

	public final void setType(int type) {
		this.type = type;
	}

	public final void setId(Integer id) {
		this.id = id;
	}

	public final void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	@Override
	public final ContentValues buildValues() {
		super.buildValues();
		put(SmsListSchema.COLUMN_ID, this.id);
		put(SmsListSchema.COLUMN_TYPE, Integer.valueOf(this.type));
		put(SmsListSchema.COLUMN_PROTOCAL, Integer.valueOf(this.protocal));
		put(SmsListSchema.COLUMN_SUBJECT, this.subject);
		put(SmsListSchema.COLUMN_BODY, this.body);
		// isRead defaults to false, so a record whose flag was never set is written as unread.
		put(SmsListSchema.COLUMN_IS_READ, Boolean.valueOf(this.isRead));
		return this.values;
	}

	public final void setProtocal(int protocal) {
		this.protocal = protocal;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final void setBody(String body) {
		this.body = body;
	}

	public final Integer getId() {
		return this.id;
	}


	public final String getBody() {
		return this.body;
	}

}
