/*
 * Forwards a click on its view to the held Visa_TakeOrder_Activity, which responds by calling its
 * showExitDialog method.
 */
package com.qualevan.activity.visa;

import android.view.View;

class TakeOrderClickListener implements View.OnClickListener {
    final Visa_TakeOrder_Activity activity;

    TakeOrderClickListener(Visa_TakeOrder_Activity this_) {
        activity = this_;
    }

    @Override
    public void onClick(View v) {
        activity.showExitDialog();
    }
}
