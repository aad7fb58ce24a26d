package com.qualevan.activity.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * The pay button: takes the amount entered (whole yuan, more than 0 and at most the unpaid
 * money), sets totalFee and amount (in fen, for 99bill) and posts the bank log.
 */
class PayAmountClickListener implements View.OnClickListener {
    final PayMoneyActivity activity;

    PayAmountClickListener(PayMoneyActivity this_) {
        activity = this_;
    }

    @Override
    public void onClick(View v) {
        String money = activity.moneyEditText.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            Toast.makeText(activity, "请输入支付金额", Toast.LENGTH_SHORT).show();
            return;
        }
        int fee = Integer.parseInt(money);
        if (fee <= 0 || fee > Integer.parseInt(activity.notMoney)) {
            Toast.makeText(activity, "支付金额须大于0且不超过未付金额", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.totalFee = String.valueOf(fee);
        activity.amount = String.valueOf(fee * 100);
        activity.startPayThread();
    }

}
