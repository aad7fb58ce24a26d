/*
 * Click handler that asks whether to call the given contact at the given office phone about the
 * order, with cancel on the left and call on the right; only the right button dials, through
 * CallConfirmClick.
 */
package com.qualevan.adapter;

import android.app.Activity;
import android.view.View;

import me.lib.alert.MyAlertDialog;

class OfficePhoneClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final String contactName;
    private final String officePhone;

    OfficePhoneClickListener(OrderListAdapter adapter1, String contact, String tel) {
        adapter = adapter1;

        contactName = contact;
        officePhone = tel;
    }

    @Override
    public void onClick(View view) {
        String message = "是否向" + contactName + "(" + officePhone + ")" + "咨询订单信息？";
        MyAlertDialog.create((Activity) adapter.context).left("取消").right("拨打").msg(message)
            .rightClick(new CallConfirmClick(this, officePhone)).show();
    }
}
