/*
 * Loads the insurance options for the booked product on a background thread and reports to the UI
 * thread through the activity's handler. It sends message 1 once insuranceInfo is filled, and
 * message 0 when the reply cannot be parsed as JSON.
 */
package com.qualevan.activity.self;

import com.qualevan.net.HttpGetHelper;

import me.lib.logic.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadInsuranceTask implements Runnable{
    final Travel_SelfD_TakeOrder_Activity activity;

    LoadInsuranceTask(Travel_SelfD_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    public void run() {
        // buildRequest must run first, because it sets apiUrl and request to this product's
        // reservation-info query.
        activity.buildRequest();
        try {
            JSONObject retJson = new JSONObject(
                    HttpGetHelper.sendGet(activity.apiUrl, activity.request));
            JSONArray dataBody = new JSONArray(retJson
                    .get("data").toString());
            JSONObject tmodel = dataBody.getJSONObject(0);

            activity.insuranceInfo = tmodel.getJSONArray("InsuranceInfo");

            activity.handler.sendEmptyMessage(1);

        } catch (JSONException e) {
            LogUtil.dTag("error", e.toString());
            activity.handler.sendEmptyMessage(0);
        }

    }
}
