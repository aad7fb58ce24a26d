package com.qualevan.activity.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.qualevan.R;
import com.qualevan.crypto.rsa.CryptoHelper;

/**
 * Answers of the bank log (PayOrderRequestTask): 1 accepted, 0 refused, 2 unreadable answer or no
 * network. Once accepted, the answer's "OrderNo" is the merchant order number and the chosen way
 * of payment starts: 快钱 (payTypeId 4) opens the card-payment flow, 支付宝 (9) Alipay's PayTask.
 */
class PayHandler extends Handler {
    final PayMoneyActivity activity;

    PayHandler(PayMoneyActivity this_) {
        activity = this_;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.orderNumber = activity.payResult.optString("OrderNo");
            if (activity.payTypeId == 4) {
                activity.startKuaiqianPay();
            } else {
                // 支付宝: the signed order string goes to Alipay's PayTask off the main thread; any
                // answer but 9000 (paid) is reported as not done.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String orderInfo = activity.buildAlipayOrderInfo();
                        String payInfo = orderInfo + "&sign=\"" + CryptoHelper.sign(orderInfo) + "\"&" + activity.buildSignType();
                        String result = new PayTask(activity).pay(payInfo, true);
                        activity.resultHandler.sendEmptyMessage(result.contains("resultStatus={9000}") ? 1 : 2);
                    }
                }).start();
            }
            break;
        case 0:
            Toast.makeText(activity, "支付请求提交失败，请稍后再试", Toast.LENGTH_LONG).show();
            break;
        case 2:
            Toast.makeText(activity, activity.getResources().getString(R.string.string_toast_network), Toast.LENGTH_LONG).show();
            break;
        default:
            break;
        }
    }
}
