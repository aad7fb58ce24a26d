/*
 * Fetches insurance data for the order activity. It has the activity build the request, sends it,
 * and takes the InsuranceInfo array from the first entry of the response's data array. It then
 * stores that array on the activity and posts 1 to its handler, or posts 0 if parsing fails.
 */
package com.qualevan.activity.free;

import me.lib.logic.LogUtil;

import com.qualevan.net.HttpGetHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TakeOrderInsuranceRunnable implements Runnable {
	TakeOrderInsuranceRunnable(Travel_Free_TakeOrder_Activity orderActivity) {
		activity = orderActivity;
	}

	final Travel_Free_TakeOrder_Activity activity;
	public void run() {
		// initInsuranceRequest must run first, because it sets requestUrl and request for the call below.
		activity.initInsuranceRequest();
		try {
			JSONObject jsonObj = new JSONObject(HttpGetHelper.sendGet(activity.requestUrl, activity.request));
			// data is turned into text and parsed again, so this works whether the server sends an
			// array or a string that holds one.
			JSONArray jsonA = new JSONArray(jsonObj.get("data").toString());
			// Only the first element is used; an empty array throws JSONException, which leads to
			// code 0.
			JSONObject childjsonObj = jsonA.getJSONObject(0);
			activity.insuranceArray = childjsonObj.getJSONArray("InsuranceInfo");
			activity.handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			LogUtil.dTag("error", e.toString());
			activity.handler.sendEmptyMessage(0);
		}
	}
}
