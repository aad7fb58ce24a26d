package com.qualevan.activity.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the dates the server sends (StartTime, CreateTime) and writes them in a given pattern.
 */
public class DateUtil {

	/**
	 * Tried in this order, each on the start of the text: the longer ones first, so that a time
	 * after the date is kept when there is one.
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd" };

	/**
	 * Returns null when the text is null or matches none of the patterns.
	 */
	public static Date parseDate(String date) {
		if (date == null) {
			return null;
		}
		for (String pattern : PATTERNS) {
			try {
				return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
			} catch (ParseException e) {
				// next pattern
			}
		}
		return null;
	}

	/**
	 * Rewrites the date text in the pattern, e.g. "2015-06-01 08:30:00" with "yyyy-MM-dd HH:mm"
	 * gives "2015-06-01 08:30". Text that is not a date is returned as it is.
	 */
	public static String formatDate(String date, String pattern) {
		Date parsed = parseDate(date);
		if (parsed == null) {
			return date;
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
	}
}
