/*
 * Handles result codes posted to the order screen, and each of the four handled codes dismisses
 * the activity's progress dialog. Code 0 shows a network toast, 1 builds the insurance list and
 * adapter and starts a line count task, 2 reports success and opens the success screen, and 3
 * reports failure; other codes are ignored.
 */
package com.qualevan.activity.free;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualevan.R;
import com.qualevan.activity.order.TakeOrder_Success_Activity;

class TakeOrderHandler extends Handler {
	TakeOrderHandler(Travel_Free_TakeOrder_Activity orderActivity) {
		activity = orderActivity;
	}

	final Travel_Free_TakeOrder_Activity activity;
	public void handleMessage(Message msg) {
		// TakeOrderInsuranceRunnable posts 1 after it has stored insuranceArray on the activity,
		// and posts 0 when the response cannot be parsed.
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, activity.getResources().getString(R.string.string_toast_network), Toast.LENGTH_LONG).show();
			activity.progressDialog.dismiss();
			break;
		case 1:
			// Insurance is loaded before the adapter is set up, and the line count is measured only
			// after both.
			activity.loadInsurance();
			activity.initAdapter();
			activity.new LineCountTask().execute(new Void[0]);
			activity.progressDialog.dismiss();
			break;
		case 2:
			Toast.makeText(activity, "套餐预订成功", Toast.LENGTH_LONG).show();
			activity.progressDialog.dismiss();
			// The success screen receives one bundle under the key orderBundle, holding the order
			// JSON text, the insurance flag and a fixed ProductType of "1".
			Intent intent = new Intent(activity,TakeOrder_Success_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("orderResult", activity.orderData.toString());
			bundle.putBoolean("hasInsurance", activity.hasInsurance);
			bundle.putString("ProductType", "1");
			intent.putExtra("orderBundle", bundle);
			activity.startActivity(intent);
			break;
		case 3:
			Toast.makeText(activity, "套餐预订失败", Toast.LENGTH_LONG).show();
			activity.progressDialog.dismiss();
			break;
		default:
		}
		super.handleMessage(msg);
	}
}
