/*
 * IDCardValidate runs its checks in a fixed order and returns the first failure message: length,
 * digits, birth date, age range, province code, then the check character for 18-character numbers
 * only. A 15-digit number is expanded by inserting "19" after the area code, so every later step
 * works on the same 17-digit body.
 */
package me.lib.logic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 身份证号码验证 (15 位或 18 位)
 */
public class IDCard {

	/** 省级地区码 */
	private static final String[] AREA_CODES = { "11", "12", "13", "14", "15", "21", "22", "23",
			"31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50",
			"51", "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91" };

	/** 前 17 位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/** 校验码, 以加权和模 11 为下标 */
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * Returns "" for a valid number, otherwise the reason it is invalid. A 15-digit number is
	 * read as born in 19xx and has no check digit.
	 */
	public static String IDCardValidate(String idStr) throws ParseException {
		// Upper-casing lets a lowercase x match the X check character.
		String id = idStr.trim().toUpperCase();
		if (id.length() != 15 && id.length() != 18) {
			return "身份证号码长度应该为15位或18位";
		}
		// 15 位号码补成 18 位的前 17 位
		String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6, 15);
		if (!body.matches("\\d{17}")) {
			return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字";
		}

		String year = body.substring(6, 10);
		String month = body.substring(10, 12);
		String day = body.substring(12, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setLenient(false);
		Date birthday;
		try {
			birthday = format.parse(year + "-" + month + "-" + day);
		} catch (ParseException e) {
			// Non-lenient parsing rejects both a month like 13 and a day like 02-30; re-reading
			// the month tells the two apart.
			int m = Integer.parseInt(month);
			if (m < 1 || m > 12) {
				return "身份证月份无效";
			}
			return "身份证日期无效";
		}
		GregorianCalendar now = new GregorianCalendar();
		// Rejects years more than 150 before the current one and birthdays later than now.
		if (now.get(Calendar.YEAR) - Integer.parseInt(year) > 150 || birthday.getTime() > now.getTimeInMillis()) {
			return "身份证生日不在有效范围";
		}

		boolean areaFound = false;
		String area = body.substring(0, 2);
		for (String code : AREA_CODES) {
			if (code.equals(area)) {
				areaFound = true;
				break;
			}
		}
		if (!areaFound) {
			return "身份证地区编码错误";
		}

		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (body.charAt(i) - '0') * WEIGHTS[i];
			}
			// Example: a weighted sum of 100 gives 100 % 11 = 1, so the 18th character must be
			// CHECK_CODES[1], which is '0'.
			if (CHECK_CODES[sum % 11] != id.charAt(17)) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "";
	}
}
