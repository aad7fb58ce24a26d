/*
 * All three login checks return UserSession's logged-in state, and all three number checks
 * delegate to MyPhone.isMobileNum.
 */
package com.qualevan.util;

import com.qualevan.activity.login.UserSession;

import me.lib.logic.MyPhone;

/**
 * 登录状态与手机号校验
 */
public class PhoneValidator {

	/** 用户是否已登录 */
	public static boolean isLoggedIn() {
		return UserSession.isLoggedIn();
	}

	/**
	 * Checks only the login state, not any number.
	 */
	public static boolean isValid() {
		return isLoggedIn();
	}

	public static boolean isPhoneValid() {
		return isLoggedIn();
	}

	/** 是否为手机号 */
	public static boolean isMobileNumber(String number) {
		return MyPhone.isMobileNum(number);
	}

	public static boolean isValidNumber(String number) {
		return isMobileNumber(number);
	}

	public static boolean isMobile(String number) {
		return isMobileNumber(number);
	}
}
