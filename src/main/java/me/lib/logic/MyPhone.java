/*
 * Starts a direct call or the dial pad for a number, adding the new-task flag when the held
 * context is not an Activity, and checks mainland mobile numbers with a regular expression.
 */
package me.lib.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话 / 手机号验证
 */
public class MyPhone {
	private Context context;

	public MyPhone(Context context) {
		this.context = context;
	}

	/** 直接拨出 (ACTION_CALL, 需要 CALL_PHONE 权限) */
	public void directCall(String phoneNumber) {
		start(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
	}

	/** 打开拨号盘并填入号码, 由用户拨出 */
	public void dial(String phoneNumber) {
		start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
	}

	private void start(Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 中国大陆手机号: 1 开头, 第二位 3-9, 共 11 位 */
	public static boolean isMobileNum(String number) {
		// matches needs the whole string to match, so 12 digits or a "+86" prefix fail.
		return number != null && number.matches("1[3-9]\\d{9}");
	}
}
