/*
 * Base for firewall table rows: subclasses override buildValues to push each field through put,
 * which gathers the columns into one ContentValues that BaseListDao hands to SQLite. put creates
 * that map on first use and keeps it on the record.
 */
package com.cmcc.groupcontacts.firewall.model;

import android.content.ContentValues;

import java.io.Serializable;

public abstract class BaseRecord implements Serializable {
	/**
	 * transient, so a serialized record carries only its fields and not the gathered column
	 * values.
	 */
	protected transient ContentValues values;
	private boolean writeNulls = true;

	public abstract ContentValues buildValues();

	/**
	 * Values are built again on each call, so fields changed after an earlier save are written.
	 */
	public final ContentValues toContentValues() {
		return buildValues();
	}

	public final void put(String key, Object value) {
		if (this.values == null)
			this.values = new ContentValues();
		// A null value becomes an explicit NULL column while writeNulls is set, and it starts as
		// true.
		if (value == null) {
			if (this.writeNulls)
				this.values.putNull(key);
		} else if (value.equals("com.cmcc.groupcontacts.null")) {
			// marker value that forces an explicit NULL
			this.values.putNull(key);
		} else {
			// Each boxed type goes to its matching ContentValues overload. A ContentValues value
			// is merged with putAll and the key is ignored; any other type is dropped without
			// error.
			if (value instanceof Boolean)
				this.values.put(key, (Boolean) value);
			else if (value instanceof Byte)
				this.values.put(key, (Byte) value);
			else if (value instanceof byte[])
				this.values.put(key, (byte[]) value);
			else if (value instanceof Double)
				this.values.put(key, (Double) value);
			else if (value instanceof Float)
				this.values.put(key, (Float) value);
			else if (value instanceof Integer)
				this.values.put(key, (Integer) value);
			else if (value instanceof Long)
				this.values.put(key, (Long) value);
			else if (value instanceof Short)
				this.values.put(key, (Short) value);
			else if (value instanceof String)
				this.values.put(key, (String) value);
			else if (value instanceof ContentValues)
				this.values.putAll((ContentValues) value);
		}
	}
}
