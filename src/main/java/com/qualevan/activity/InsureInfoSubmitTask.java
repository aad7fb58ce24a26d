/*
 * Posts an order's ID and insurance array to the insurance submit endpoint and reports the outcome
 * to the activity's handler. Code 1 means the response parsed as JSON and was stored on the
 * activity; code 0 means parsing failed.
 */
package com.qualevan.activity;

import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpPostHelper;

import org.json.JSONException;
import org.json.JSONObject;

class InsureInfoSubmitTask implements Runnable {
    final Insure_Personal_Info_Activity activity;

    InsureInfoSubmitTask(Insure_Personal_Info_Activity insure_Personal_Info_Activity) {
        this.activity = insure_Personal_Info_Activity;
    }

    public void run() {
            String Path = ApiUrls.insureSubmitUrl;
            ParamList paramsList = new ParamList();
            paramsList.addItem("OrderID", this.activity.orderId);
            paramsList.addItem("Insurejson", this.activity.insureArray.toString());
            try {
                this.activity.insureObject=new JSONObject(HttpPostHelper.sendPost(Path, paramsList));
                // The message is sent only after insureObject is assigned, so the handler can read
                // the parsed response when code 1 arrives.
                this.activity.handler.sendEmptyMessage(1);
            } catch (JSONException e) {
                this.activity.handler.sendEmptyMessage(0);
                e.printStackTrace();
            }
    }
}
