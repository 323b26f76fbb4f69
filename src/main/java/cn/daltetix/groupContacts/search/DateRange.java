/*
 * Builds a start/end Date window from a mode. Mode 0 keeps the epoch-to-now span; 1 starts at
 * today's local midnight; 2 spans the 24 hours before today's midnight; 3 and 4 start 7 and 30
 * days before today's midnight and end now.
 */
package cn.daltetix.groupContacts.search;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期范围匹配
 * 
 */
public final class DateRange {
	/**
	 * 开始日期
	 */
	Date start = new Date(0);

	/**
	 * 结束日期
	 */
	Date end = new Date();

	int mode = 0;

	/**
	 * 创建一个新实例 DateRange.
	 * 
	 */
	public DateRange(int aMode) {
		super();
		mode = aMode;
		if (mode == 0) {
			return;
		}
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, end.getYear() + 1900);
		c.set(Calendar.MONTH, end.getMonth());
		c.set(Calendar.DATE, end.getDate() - 1);
		if (mode == 1) {
			// 今天
			c.add(Calendar.DATE, -1);
			start = new Date(end.getYear(), end.getMonth(), end.getDate());
		} else if (mode == 2) {
			// 昨天
			end = new Date(end.getYear(), end.getMonth(), end.getDate());
			start = new Date(end.getTime() - 1000 * 60 * 60 * 24);
		} else if (mode == 3) {
			// 最近一周
			start = new Date(end.getYear(), end.getMonth(), end.getDate());
			start = new Date(start.getTime() - (1000 * 60 * 60 * 24 * 7));
		} else if (mode == 4) {
			// 最近三十天
			start = new Date(end.getYear(), end.getMonth(), end.getDate());
			// The long cast is needed because 30 days in milliseconds, 2,592,000,000, exceeds int
			// range, while 7 days, 604,800,000, fits.
			start = new Date(start.getTime() - ((long) 1000 * 60 * 60 * 24 * 30));
		}
	}

}
