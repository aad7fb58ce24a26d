/*
 * Turns result codes posted by Visa_TakeOrder_Activity's background work into UI steps on the
 * thread whose Looper it was built on. Code 0 reports a network failure, 1 follows a successful
 * insurance fetch, 2 a successful booking and 3 a failed one. The activity's progressDialog is
 * dismissed for each of these four codes.
 */
package com.qualevan.activity.visa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualevan.R;
import com.qualevan.activity.order.TakeOrder_Success_Activity;

class TakeOrderHandler extends Handler {
    final Visa_TakeOrder_Activity activity;

    TakeOrderHandler(Visa_TakeOrder_Activity this_) {
        activity = this_;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Sent by TakeOrderInsuranceTask when the response cannot be parsed as expected.
        case 0:
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.string_toast_network),
                    Toast.LENGTH_LONG).show();
            activity.progressDialog.dismiss();
            break;
        case 1:
            // Sent after insureArray has been filled. The request parameters are reset before
            // bindData, and a new LineCountTask is then started on the activity.
            activity.resetRequestParams();
            activity.bindData();
            activity.new LineCountTask().execute();
            activity.progressDialog.dismiss();
            break;
        case 2:
            Toast.makeText(activity, "签证预订成功", Toast.LENGTH_LONG).show();
            activity.progressDialog.dismiss();
            // The success screen receives the activity's data as a string, product type "1" and
            // whether insurance was chosen, all in one "orderBundle" Bundle.
            Intent intent = new Intent(activity, TakeOrder_Success_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderResult", activity.data.toString());
            bundle.putString("ProductType", "1");
            bundle.putBoolean("hasInsurance", activity.hasInsurance);
            intent.putExtra("orderBundle", bundle);
            activity.startActivity(intent);
            break;
        case 3:
            Toast.makeText(activity, "签证预订失败", Toast.LENGTH_LONG).show();
            activity.progressDialog.dismiss();
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
