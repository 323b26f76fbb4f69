/*
 * Holds the number, name and date shared by call and SMS rows. Both subclasses call this
 * buildValues first and then add their own columns to the same ContentValues.
 */
package com.cmcc.groupcontacts.firewall.model;

import android.content.ContentValues;

public class CallRecord extends BaseRecord {
	private String number;
	private String name;
	private long date;

	public final void setDate(long date) {
		this.date = date;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	@Override
	public ContentValues buildValues() {
		put(CallListSchema.COLUMN_NUMBER, this.number);
		put(CallListSchema.COLUMN_NAME, this.name);
		// date is boxed as Long to reach the matching put overload and lands in the INTEGER date
		// column.
		put(CallListSchema.COLUMN_DATE, Long.valueOf(this.date));
		return this.values;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getNumber() {
		return this.number;
	}

	public final String getName() {
		return this.name;
	}

	public final long getDate() {
		return this.date;
	}
}
