package com.qualevan.activity.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualevan.R;
import com.qualevan.activity.order.TakeOrder_Success_Activity;

/**
 * Message codes: 0 network error, 1 insurance loaded, 2 order placed, 3 order failed.
 */
class TakeOrderHandler extends Handler {
    final Ticket_TakeOrder_Activity activity;

    TakeOrderHandler(Ticket_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.string_toast_network), Toast.LENGTH_LONG).show();
                this.activity.progressDialog.dismiss();
                break;
            case 1:
                // Insurance rows are added and the adapter is bound before LineCountTask starts. The
                // dialog is closed last.
                this.activity.addInsuranceRows();
                this.activity.bindAdapter();
                this.activity.new LineCountTask().execute(new Void[0]);
                this.activity.progressDialog.dismiss();
                break;
            case 2:
                Toast.makeText(this.activity, "门票预订成功", Toast.LENGTH_LONG).show();
                this.activity.progressDialog.dismiss();
                Intent intent = new Intent(this.activity, TakeOrder_Success_Activity.class);
                Bundle bundle = new Bundle();
                // orderData must already be set before message 2 is sent. ProductType "3" is
                // passed to the success screen.
                bundle.putString("orderResult", this.activity.orderData.toString());
                bundle.putBoolean("hasInsurance", this.activity.hasInsurance);
                bundle.putString("ProductType", "3");
                intent.putExtra("orderBundle", bundle);
                this.activity.startActivity(intent);
                this.activity.finishOnBack = true;
                break;
            case 3:
                Toast.makeText(this.activity, "门票预订失败", Toast.LENGTH_LONG).show();
                this.activity.progressDialog.dismiss();
                break;
        }
        super.handleMessage(message);
    }
}
