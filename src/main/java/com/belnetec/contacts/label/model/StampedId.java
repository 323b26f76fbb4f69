package com.belnetec.contacts.label.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class StampedId
{
	int id;

	Date date;

	/**
	 * Expects "millis_id". For example, "1000_7" gives a date 1000 ms after the epoch and id 7.
	 * Text without "_" throws on vt[1], and non-numeric parts throw NumberFormatException.
	 */
	public static StampedId parse(String text)
	{
		StampedId sId = new StampedId();
		String[] vt = text.split("_");
		sId.date = new Date(Long.parseLong(vt[0]));
		sId.id = Integer.parseInt(vt[1]);
		return sId;
	}

	/**
	 * The pattern is parsed on every call with the default locale.
	 */
	public String format3(String fmt)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		return sdf.format(date);
	}

	public int getId()
	{
		return id;
	}
}
