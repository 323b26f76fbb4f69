/*
 * A filter_list row: a number and name with a type and separate call and SMS state integers.
 * buildValues writes them as the six columns of FilterListSchema.
 */
package com.cmcc.groupcontacts.firewall.model;

import android.content.ContentValues;

public final class FilterListRecord extends BaseRecord {
	private Integer id;
	private String number;
	private  String name;
	private int type;
	private int callState;
	private int smsState;

	public final void setType(int type) {
		this.type = type;
	}

	public final void setId(Integer id) {
		this.id = id;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	@Override
	public final ContentValues buildValues() {
		// A null id, number or name reaches put as null and becomes an explicit NULL. The int
		// fields are always boxed and written, so an unset state is stored as 0.
		put(FilterListSchema.COLUMN_ID, this.id);
		put(FilterListSchema.COLUMN_NUMBER, this.number);
		put(FilterListSchema.COLUMN_NAME, this.name);
		put(FilterListSchema.COLUMN_TYPE, Integer.valueOf(this.type));
		put(FilterListSchema.COLUMN_CALL_STATE, Integer.valueOf(this.callState));
		put(FilterListSchema.COLUMN_SMS_STATE, Integer.valueOf(this.smsState));
		return this.values;
	}

	public final void setCallState(int callState) {
		this.callState = callState;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final Integer getId() {
		return this.id;
	}

	public final void setSmsState(int smsState) {
		this.smsState = smsState;
	}

	public final String getNumber() {
		return this.number;
	}

	public final String getName() {
		return this.name;
	}

	public final int getType() {
		return this.type;
	}
}
