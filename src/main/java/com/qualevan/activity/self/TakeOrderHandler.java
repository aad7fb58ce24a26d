/*
 * Turns numeric messages from the insurance loader and the submit thread into UI work on the
 * thread that created the handler. Message 0 shows a network toast, 1 builds the list once
 * insurance data is in, 2 opens the success screen, and 3 shows the server's error text. Each of
 * the four cases dismisses the progress dialog.
 */
package com.qualevan.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualevan.R;
import com.qualevan.activity.order.TakeOrder_Success_Activity;

class TakeOrderHandler extends Handler {
    final Travel_SelfD_TakeOrder_Activity activity;
    TakeOrderHandler(Travel_SelfD_TakeOrder_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case 0:
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.string_toast_network),Toast.LENGTH_LONG).show();
                activity.progressDialog.dismiss();
                break;

            case 1:
                // The order matters: insurance rows must be appended before bindAdapter totals the
                // list, and the line count is measured after bindAdapter sets the notes text.
                activity.addInsuranceItems();
                activity.bindAdapter();
                activity.new LineCountTask().execute();
                activity.progressDialog.dismiss();
                break;

            case 2:
                Toast.makeText(activity, "套餐预订成功",Toast.LENGTH_LONG).show();
                activity.progressDialog.dismiss();
                Intent intent = new Intent(activity,TakeOrder_Success_Activity.class);
                Bundle bundle = new Bundle();
                // The submit thread writes orderData and hasInsurance before it sends message 2,
                // so both are ready here.
                bundle.putString("orderResult", activity.orderData.toString());
                bundle.putBoolean("hasInsurance", activity.hasInsurance);
                bundle.putString("ProductType", "13");
                intent.putExtra("orderBundle", bundle);
                activity.startActivity(intent);
                break;
            case 3:
                Toast.makeText(activity, "套餐预订失败:" + activity.errorMessage ,Toast.LENGTH_LONG).show();
                activity.progressDialog.dismiss();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
