/*
 * Tap handler for the logged-out voucher row built during a bill render; it calls goToLogin() only
 * when the popup's activity is the order-taking activity.
 */
package com.qualevan.activity.team.order;

import android.view.View;

class CouponLoginClickListener implements View.OnClickListener {
    final ShowBillPopup popup;

    CouponLoginClickListener(ShowBillPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.activity instanceof Travel_Team_TakeOrder_Activity) {
            ((Travel_Team_TakeOrder_Activity) popup.activity).goToLogin();
        }
    }
}
