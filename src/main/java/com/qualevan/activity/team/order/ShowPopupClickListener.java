/*
 * Tap handler that opens the order activity's bill popup; ShowBillPopup.open() ignores repeat taps
 * while the popup is still opening.
 */
package com.qualevan.activity.team.order;

import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
    final Travel_Team_TakeOrder_Activity activity;

    ShowPopupClickListener(Travel_Team_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.billPopup.open();
    }
}
