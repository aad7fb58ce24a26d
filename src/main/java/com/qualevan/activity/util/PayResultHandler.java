package com.qualevan.activity.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Result of a 支付宝 payment: 2 means not paid; the order stays as it is.
 */
class PayResultHandler extends Handler {
    final PayMoneyActivity activity;

    PayResultHandler(PayMoneyActivity this_) {
        activity = this_;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            Toast.makeText(activity, "支付未完成", Toast.LENGTH_LONG).show();
            break;
        default:
            break;
        }
    }
}
