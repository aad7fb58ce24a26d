package me.lib.logic;

/**
 * 阿拉伯数字转中文数字
 */
public class IntegerToChinese {
	private static final String DIGITS = "零一二三四五六七八九";
	private static final String[] UNITS = { "", "十", "百", "千" };
	private static final String WEEK_DAYS = "一二三四五六日";

	/**
	 * Replaces every run of digits in the text by its Chinese numeral: "5天4晚" gives "五天四晚".
	 */
	public static String format(String text) {
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				int end = i;
				while (end < text.length() && Character.isDigit(text.charAt(end))) {
					end++;
				}
				out.append(toChinese(text.substring(i, end)));
				i = end;
			} else {
				out.append(c);
				i++;
			}
		}
		return out.toString();
	}

	/** 几天几晚, e.g. 8 and 7 give "八天七晚" */
	public static String formatToNum(int day, int night) {
		return format(day + "天" + night + "晚");
	}

	/** position 0..6 of a Monday-first week: 0 gives "周一", 6 gives "周日" */
	public static String formatWeek(int position) {
		return "周" + WEEK_DAYS.charAt(position);
	}

	/**
	 * Numbers up to four digits are read out (12 is "十二", 105 is "一百零五"); longer runs are
	 * spelled digit by digit.
	 */
	private static String toChinese(String digits) {
		String number = digits.replaceFirst("^0+(?=.)", "");
		if (number.length() > 4) {
			StringBuilder spelled = new StringBuilder();
			for (int i = 0; i < number.length(); i++) {
				spelled.append(DIGITS.charAt(number.charAt(i) - '0'));
			}
			return spelled.toString();
		}
		if (number.equals("0")) {
			return "零";
		}
		StringBuilder out = new StringBuilder();
		boolean pendingZero = false;
		for (int i = 0; i < number.length(); i++) {
			int d = number.charAt(i) - '0';
			int unit = number.length() - 1 - i;
			if (d == 0) {
				pendingZero = out.length() > 0;
				continue;
			}
			if (pendingZero) {
				out.append('零');
				pendingZero = false;
			}
			// 10..19 read "十…", not "一十…"
			if (!(d == 1 && unit == 1 && out.length() == 0)) {
				out.append(DIGITS.charAt(d));
			}
			out.append(UNITS[unit]);
		}
		return out.toString();
	}
}
