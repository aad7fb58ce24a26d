/*
 * Requests a verification code by posting the phone number as MT to the code URL, then stores the
 * parsed reply in activity.responseJson and sends code 1, or code 0 when the reply is not valid
 * JSON; it writes to the same extraText, params and responseJson fields as RegisterRunnable.
 */
package com.qualevan.activity;

import me.lib.logic.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpPostHelper;

class RequestCodeRunnable implements Runnable {

	final UserRegisterActivity activity;

	RequestCodeRunnable(final UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.extraText = ApiUrls.GET_CODE_URL;

		activity.params = new ParamList();

		activity.params.addItem("MT", activity.phone);

		try {
			activity.responseJson = new JSONObject(
					HttpPostHelper.sendPost(activity.extraText,
							activity.params));

			activity.uiHandler.sendEmptyMessage(1);

		} catch (JSONException e) {
			LogUtil.dTag("error", e.toString());
			activity.uiHandler.sendEmptyMessage(0);
		}
	}
}
