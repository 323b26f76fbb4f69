/*
 * A call_list row: adds id, duration and type to the shared number, name and date fields, and its
 * buildValues puts these three after the superclass has put its own.
 */
package com.cmcc.groupcontacts.firewall.model;

import android.content.ContentValues;

public final class CallListRecord extends CallRecord {
	private Integer id;
	private int duration;
	private int type;

	public final void setDuration(int duration) {
		this.duration = duration;
	}

	public final void setId(Integer id) {
		this.id = id;
	}

	@Override
	public final ContentValues buildValues() {
		super.buildValues();
		// A null id is written as NULL, and for an INTEGER PRIMARY KEY column SQLite then assigns
		// the next rowid on insert.
		put(CallListSchema.COLUMN_ID, this.id);
		put(CallListSchema.COLUMN_DURATION, Integer.valueOf(this.duration));
		put(CallListSchema.COLUMN_TYPE, Integer.valueOf(this.type));
		return this.values;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final Integer getId() {
		return this.id;
	}

	public final int getType() {
		return this.type;
	}
}
