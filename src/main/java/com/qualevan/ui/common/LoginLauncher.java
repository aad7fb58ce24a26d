/*
 * Starts the login screen for a result and applies that result to two text views. Both launch
 * methods use AppConfig.loginRequestCode, which handleLoginResult checks, so handleLoginResult is
 * meant to be called from the activity's onActivityResult.
 */
package com.qualevan.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.qualevan.APP;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.util.AppConfig;
import com.qualevan.util.PhoneValidator;

/** 确保用户已登陆 */
public class LoginLauncher {
	/**
	 * 前往登录界面
	 * 
	 * @param activity
	 */
	public static void launchLoginForResult(Activity activity,
			String codePhone, boolean isOrder) {
		Intent intent = new Intent(activity, UserLoginActivity.class);
		intent.putExtra("codePhone", codePhone);
		intent.putExtra("isOrder", isOrder);
		activity.startActivityForResult(intent, AppConfig.loginRequestCode);
	}

	/**
	 * 前往登录界面
	 * 
	 * @param activity
	 */
	public static void launchLogin(Activity activity) {
		activity.startActivityForResult(new Intent(activity,
				UserLoginActivity.class), AppConfig.loginRequestCode);
	}

	/**
	 * 处理登录结果
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void handleLoginResult(int requestCode, int resultCode,
			Intent data, TextView nameText, TextView mtText) {
		// The views change only when the request code matches, the result is RESULT_OK and
		// PhoneValidator.isValid() holds. Otherwise the call does nothing.
		if (requestCode == AppConfig.loginRequestCode
				&& resultCode == Activity.RESULT_OK
				&& PhoneValidator.isValid()) {
			nameText.setText(APP.getInstance().getUserInfo().FullName);
			mtText.setText(APP.getInstance().getUserInfo().MT);
		}
	}
}
