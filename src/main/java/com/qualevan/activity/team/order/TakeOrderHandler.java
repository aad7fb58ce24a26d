/*
 * Turns status codes posted to the order activity into UI work on the handler's thread. Code 1
 * follows a successful insurance load, 0 a network or parse failure, 2 a successful booking and 3
 * a failed one. Each of these four cases dismisses the progress dialog, and any other code is
 * ignored.
 */
package com.qualevan.activity.team.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualevan.R;
import com.qualevan.activity.order.TakeOrder_Success_Activity;

@SuppressLint("HandlerLeak")
class TakeOrderHandler extends Handler {
    final Travel_Team_TakeOrder_Activity activity;

    TakeOrderHandler(Travel_Team_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // After InsuranceLoader stores the insurance list, the activity builds insurance rows,
            // binds the order list and picks the default date, in that order, before the dialog
            // closes.
            case 1:
                activity.loadInsuranceRows();
                activity.bindOrderList();
                activity.selectDefaultDate();
                this.activity.progressDialog.dismiss();
                break;
            case 0:
                Toast.makeText(activity, activity.getResources().getString(R.string.string_toast_network), Toast.LENGTH_LONG).show();
                this.activity.progressDialog.dismiss();
                break;
            // The success screen receives a bundle named orderBundle holding ProductType "1", the
            // order result text and the insurance flag. The activity is not finished here;
            // finishRequested is only set.
            case 2: {
                Toast.makeText(activity, "套餐预订成功", Toast.LENGTH_LONG).show();
                activity.progressDialog.dismiss();
                Intent it = new Intent(activity, TakeOrder_Success_Activity.class);
                Bundle orderBundle = new Bundle();
                orderBundle.putString("ProductType", "1");
                orderBundle.putString("orderResult", activity.orderResult.toString());
                orderBundle.putBoolean("hasInsurance", activity.hasInsurance);
                it.putExtra("orderBundle", orderBundle);
                activity.startActivity(it);
                activity.finishRequested = true;
                break;
            }
            case 3:
                // The failure toast appends the activity's errorCause text to the booking-failed
                // message.
                Toast.makeText(activity, "套餐预订失败," + activity.errorCause, Toast.LENGTH_LONG).show();
                activity.progressDialog.dismiss();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
