/*
 * Fetches insurance options for the order screen on a worker thread. It sends a GET to the
 * activity's requestUrl with its paramList, takes the first element of the response's "data"
 * array, and stores that element's InsuranceInfo array on the activity.
 */
package com.qualevan.activity.ticket;

import me.lib.logic.LogUtil;

import com.qualevan.net.HttpGetHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports to takeOrderHandler: 1 after insuranceArray is stored, 0 on a JSON error.
 */
class InsuranceLoader implements Runnable {
    final Ticket_TakeOrder_Activity activity;

    InsuranceLoader(Ticket_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Must run first, because the GET below sends paramList.
        this.activity.prepareRequest();
        try {
            JSONObject jsonObject = new JSONObject(HttpGetHelper.sendGet(this.activity.requestUrl, this.activity.paramList));
			// data is parsed again from its text, so it may be a JSON array or a string holding
			// one. An empty array makes getJSONObject(0) throw JSONException, which sends message
			// 0.
			JSONObject result = new JSONArray(jsonObject.get("data").toString()).getJSONObject(0);
			this.activity.insuranceArray = result.getJSONArray("InsuranceInfo");
            this.activity.takeOrderHandler.sendEmptyMessage(1);
        } catch (JSONException e) {
            LogUtil.dTag("error", e.toString());
            this.activity.takeOrderHandler.sendEmptyMessage(0);
        }
    }
}
