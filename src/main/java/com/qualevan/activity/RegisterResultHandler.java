/*
 * Turns registration request results into UI feedback: RequestCodeRunnable and RegisterRunnable
 * store the parsed reply in activity.responseJson and send code 1 or 2, or send code 0 when the
 * reply is not valid JSON, and this handler shows toasts, starts the countdown, or saves the login
 * and moves on.
 */
package com.qualevan.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualevan.R;
import com.qualevan.activity.maintab.MainTabActivity;
import com.qualevan.util.CommonUtils;

import java.util.Timer;

import me.lib.logic.MyIntent;

import org.json.JSONException;

class RegisterResultHandler extends Handler {

	final UserRegisterActivity activity;

	RegisterResultHandler(final UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The loading dialog is dismissed before the switch, so this happens for every message
		// code.
		CommonUtils.dismissLoadingDialog();
		switch (msg.what) {

		case 0: {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.string_toast_network),
					Toast.LENGTH_LONG).show();
			break;
		}
		case 1: {
			try {
				// A result of 1 means success and 0 means failure with the reason in cause, while
				// other values show no toast; a missing key throws JSONException and skips the
				// toasts.
				int result = activity.responseJson.getInt("result");
				String cause = activity.responseJson.getString("cause");
				if (result == 0) {
					Toast.makeText(activity, "验证码发送失败," + cause,
							Toast.LENGTH_LONG).show();
				} else if (result == 1) {
					Toast.makeText(activity, "验证码发送成功",
							Toast.LENGTH_LONG).show();
				}
				if (result == 1) {
					// Saves the button's current text so CountdownHandler can restore it on code
					// 99, then a Timer runs CountdownTask at once and every 1000 ms.
					activity.pendingValue = activity.getCodeButton.getText().toString();
					activity.getCodeButton.setText("请稍等30秒");

					new Timer().schedule(activity.new CountdownTask(), 0, 1000);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		case 2:
			try {
				int result = activity.responseJson.getInt("result");
				String cause = activity.responseJson.getString("cause");
				if (result == 0) {
					Toast.makeText(activity, "注册失败 " + cause,
							Toast.LENGTH_LONG).show();
				} else if (result == 1) {
					Toast.makeText(activity, "注册成功",
							Toast.LENGTH_LONG).show();

					// Stores the phone and password under user_login_info before opening
					// MainTabActivity.
					activity
							.getSharedPreferences("user_login_info",
									Context.MODE_PRIVATE).edit()
							.putString("name", activity.phone)
							.putString("password", activity.password).commit();
					MyIntent.create(activity, MainTabActivity.class).start();
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			break;
			
		}

		super.handleMessage(msg);
	}
}
