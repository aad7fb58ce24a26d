package com.qualevan.activity.ticket;

import me.lib.logic.LogUtil;

import com.qualevan.net.HttpGetHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports to orderHandler: 1 after insuranceInfo is stored, 0 on a JSON error.
 */
class InsuranceLoader implements Runnable {
    final Ticket_TakeOrder_Activity activity;

    InsuranceLoader(Ticket_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Must run first, because the GET below sends insuranceParams.
        this.activity.initInsuranceParams();
        try {
            JSONObject jsonObject = new JSONObject(HttpGetHelper.sendGet(this.activity.insuranceUrl, this.activity.insuranceParams));
			// InsuranceInfo comes from the first element of the "data" array.
			JSONObject result = new JSONArray(jsonObject.get("data").toString()).getJSONObject(0);
			this.activity.insuranceInfo = result.getJSONArray("InsuranceInfo");
            this.activity.orderHandler.sendEmptyMessage(1);
        } catch (JSONException e) {
            LogUtil.dTag("error", e.toString());
            this.activity.orderHandler.sendEmptyMessage(0);
        }
    }
}
