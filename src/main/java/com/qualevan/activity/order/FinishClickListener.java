/*
 * Closes the TakeOrder_Success_Activity it was built with when the view it is attached to is
 * clicked.
 */
package com.qualevan.activity.order;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final TakeOrder_Success_Activity activity;

    FinishClickListener(TakeOrder_Success_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
