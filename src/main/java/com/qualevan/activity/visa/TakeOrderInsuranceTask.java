/*
 * Fetches a visa order's insurance options off the UI thread and reports back through the
 * activity's handler with 1 on success or 0 on failure.
 */
package com.qualevan.activity.visa;

import me.lib.logic.LogUtil;

import com.qualevan.net.HttpGetHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TakeOrderInsuranceTask implements Runnable {
    final Visa_TakeOrder_Activity activity;

    TakeOrderInsuranceTask(Visa_TakeOrder_Activity this_) {
        activity = this_;
    }

    @Override
    public void run() {
        // Fills apiUrl and requestParams, which the GET below reads.
        activity.initRequestParams();
        try {
            JSONObject jsonResult = new JSONObject(HttpGetHelper.sendGet(
                    activity.apiUrl, activity.requestParams));
            // "data" must be a JSON array whose first element holds an "InsuranceInfo" array. An
            // empty array makes getJSONObject(0) throw JSONException, which ends in the catch and
            // sends 0.
            JSONArray jsonArray = new JSONArray(jsonResult.get("data")
                    .toString());
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            activity.insureArray = jsonObject.getJSONArray("InsuranceInfo");
            activity.handler.sendEmptyMessage(1);
        } catch (JSONException e) {
            LogUtil.dTag("error", e.toString());
            activity.handler.sendEmptyMessage(0);
        }
    }
}
