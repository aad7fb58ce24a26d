// Stand-in for the Alipay (支付宝) mobile SDK's PayTask (a billing service, not rebuilt): takes the
// signed order string the app builds and answers as the SDK does, "resultStatus={..};memo={..};
// result={..}". No payment is made: an order string that lacks the fields Alipay needs answers 4001
// (参数错误), any other answers 4000 (订单支付失败), never 9000 (paid). The last order string is kept
// in lastOrder.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The last order string handed to pay(), or null. */
    public static volatile String lastOrder;

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK (call it off the main thread); answers the result string. */
    public String pay(String orderInfo, boolean showLoading) {
        lastOrder = orderInfo;
        for (String field : new String[] {"partner=", "out_trade_no=", "total_fee=", "notify_url=", "service=", "sign_type="}) {
            if (orderInfo == null || !orderInfo.contains(field)) {
                return "resultStatus={4001};memo={参数错误};result={}";
            }
        }
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
