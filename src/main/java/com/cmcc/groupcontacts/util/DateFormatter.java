/*
 * Formats dates either as full timestamps or as coarse relative labels for status lines.
 */
package com.cmcc.groupcontacts.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期输出格式化工具类。
 */
public final class DateFormatter {

	/**
	 * 日期格式化为指定输出格式的字符串。
	 * 
	 * @param date
	 * @return
	 */
	public static String format2(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/***
	 * 日期格式化为相对的Str，一般用于View的status的格式化，默认不返回年份
	 * 
	 * @param date
	 * @return
	 */
	public static String formatRelative(Date date) {
		if (date == null) {
			return "";
		}

		String dateStr = null;
		// The absolute difference is used, so a date 20 minutes in the future reads the same as
		// one 20 minutes past.
		long duration = Math.abs(System.currentTimeMillis() - date.getTime());

		if (duration < (1000 * 60 * 15)) {
			dateStr = "刚刚";
		} else if (duration < (1000 * 60 * 30)) {
			dateStr = "15分钟前";
		} else if (duration < (1000 * 60 * 60)) {
			dateStr = "30分钟前";
		} else if ((duration >= (1000 * 60 * 60))
				&& (duration < (1000 * 60 * 60 * 24))) {
			// Whole hours by integer division, so 5.5 hours gives "5小时前"; the day branch works the
			// same way, so 50 hours gives 2 days.
			dateStr = duration / 3600000 + "小时前";
		} else if ((duration >= (1000 * 60 * 60 * 24))
				&& duration < (1000 * 60 * 60 * 24 * 3)) {
			dateStr = duration / (1000 * 60 * 60 * 24) + "天前";
		} else {
			dateStr = new SimpleDateFormat("MM-dd").format(date);
		}

		return dateStr;
	}
}
