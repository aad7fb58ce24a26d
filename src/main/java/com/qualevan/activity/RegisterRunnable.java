/*
 * Sends the registration request by posting phone, password and verification code as MT, Pwd and
 * Code to the register URL, then stores the parsed reply in activity.responseJson and signals
 * uiHandler with code 2.
 */
package com.qualevan.activity;

import me.lib.logic.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpPostHelper;

class RegisterRunnable implements Runnable {

	final UserRegisterActivity activity;

	RegisterRunnable(final UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	
		activity.extraText = ApiUrls.REGISTER_URL;
		
		activity.params = new ParamList();
		activity.params.addItem("MT", activity.phone);
		activity.params.addItem("Pwd", activity.password);
		activity.params.addItem("Code", activity.verifyCode);

		try {
			activity.responseJson = new JSONObject(
					HttpPostHelper.sendPost(activity.extraText,
							activity.params));
			activity.uiHandler.sendEmptyMessage(2);
		} catch (JSONException e) {
			LogUtil.dTag("error", e.toString());
			activity.uiHandler.sendEmptyMessage(0);
		}
	}

}
