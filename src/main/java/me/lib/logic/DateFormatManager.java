/*
 * Static helpers that format a Date into fixed Chinese-locale patterns and parse "yyyy-MM-dd".
 * Each call builds its own SimpleDateFormat, so no formatter object is shared between calls or
 * threads.
 */
package me.lib.logic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateFormatManager {

	private static SimpleDateFormat format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA);
	}

	/**
	 * Parses "yyyy-MM-dd" (anything after the date, such as a time, is ignored). Null or
	 * unparsable text gives null.
	 */
	public static Date parseyyyyMMdd(String text) {
		if (text == null) {
			return null;
		}
		try {
			// The formatter is lenient by default, so "2015-13-01" rolls over to 2016-01-01
			// instead of giving null.
			return format("yyyy-MM-dd").parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/** 2015-06-01 */
	public static String yyyyMMdd(Date date) {
		return format("yyyy-MM-dd").format(date);
	}

	/** 06-01, 不带年份 */
	public static String sf(Date date) {
		return format("MM-dd").format(date);
	}

	/** 2015年06月01日 */
	public static String yyyyMMddWithCnStr(Date date) {
		return format("yyyy年MM月dd日").format(date);
	}

	/** 08:30 */
	public static String HH_mm(Date date) {
		return format("HH:mm").format(date);
	}

	/** 2015-06-01 08:30 */
	public static String yyyyMMdd_HHmm(Date date) {
		return format("yyyy-MM-dd HH:mm").format(date);
	}
}
