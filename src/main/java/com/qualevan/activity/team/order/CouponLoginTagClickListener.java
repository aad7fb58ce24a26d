/*
 * Tap handler that ShowBillPopup.refresh() puts on the voucher row when logged out; it calls
 * goToLogin() only when the popup's activity is the order-taking activity.
 */
package com.qualevan.activity.team.order;

import android.view.View;

class CouponLoginTagClickListener implements View.OnClickListener {
    final ShowBillPopup popup;

    CouponLoginTagClickListener(ShowBillPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.activity instanceof Travel_Team_TakeOrder_Activity) {
            ((Travel_Team_TakeOrder_Activity) popup.activity).goToLogin();
        }
    }
}
