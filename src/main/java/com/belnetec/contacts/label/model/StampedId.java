package com.belnetec.contacts.label.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class StampedId
{
	int id;

	Date date;

	/**
	 * Expects "millis_id". For example, "1000_7" gives a date 1000 ms after the epoch and id 7.
	 * Text without "_" throws on parts[1], and non-numeric parts throw NumberFormatException.
	 */
	public static StampedId parse(String text)
	{
		StampedId stampedId = new StampedId();
		String[] parts = text.split("_");
		stampedId.date = new Date(Long.parseLong(parts[0]));
		stampedId.id = Integer.parseInt(parts[1]);
		return stampedId;
	}

	/**
	 * The pattern is parsed on every call with the default locale.
	 */
	public String format3(String fmt)
	{
		return new SimpleDateFormat(fmt).format(date);
	}

	public int getId()
	{
		return id;
	}
}
