package com.qualevan.activity.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Answers of the order update after payment (PaySuccessOrderUpdateTask): 1 updated, 0 refused, 2
 * unreadable answer or no network. Once updated, the new paid, unpaid and total money are kept
 * for "continue paying" and the total is shown.
 */
class OrderStatusHandler extends Handler {
    final PaySuccessActivity activity;

    OrderStatusHandler(PaySuccessActivity this_) {
        activity = this_;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.okMoneyResult = activity.okMoney;
            activity.notMoneyResult = activity.notMoney;
            activity.totalMoneyResult = String.valueOf(Integer.parseInt(activity.okMoney) + Integer.parseInt(activity.notMoney));
            activity.infoTextView.setText("支付成功，订单信息已更新");
            activity.totalMoneyView.setText(activity.totalMoneyResult);
            activity.totalMoneyView.setVisibility(View.VISIBLE);
            activity.arrowImage.setVisibility(View.VISIBLE);
            break;
        case 0:
        case 2:
            activity.infoTextView.setText("支付成功，订单信息更新失败，请稍后查看订单");
            // The new amounts are unknown, so there is nothing to hand back for continuing.
            activity.continuePayLayout.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }
}
