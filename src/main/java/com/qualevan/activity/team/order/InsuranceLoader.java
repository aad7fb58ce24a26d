/*
 * Runs the insurance lookup for the order activity. It first has the activity fill its request
 * parameters, then sends a GET request and stores the first data entry's InsuranceInfo array on
 * the activity. It reports to the activity's handler with message 1 on success, or 0 when parsing
 * fails.
 */
package com.qualevan.activity.team.order;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.qualevan.net.HttpGetHelper;

class InsuranceLoader implements Runnable {

    final Travel_Team_TakeOrder_Activity activity;

    InsuranceLoader(Travel_Team_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.prepareRequestParams();
        try {
            String result = HttpGetHelper.sendGet(activity.requestUrl, activity.requestParams);
            JSONObject detailJson = new JSONObject(result);
            JSONArray jArray = new JSONArray(detailJson.get("data").toString());
            // Only element 0 of the data array is read. An empty array throws JSONException, which
            // is reported as failure.
            JSONObject anArray = jArray.getJSONObject(0);
            activity.insuranceList = anArray.getJSONArray("InsuranceInfo");
            activity.takeOrderHandler.sendEmptyMessage(1);
        } catch (JSONException e) {
            activity.takeOrderHandler.sendEmptyMessage(0);
        }
    }
}
