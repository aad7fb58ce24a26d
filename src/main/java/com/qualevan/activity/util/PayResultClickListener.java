package com.qualevan.activity.util;

import android.view.View;

/**
 * The back button: returns the paid and unpaid money to the caller and closes the screen, as the
 * back key does.
 */
class PayResultClickListener implements View.OnClickListener {
    final PayMoneyActivity activity;

    PayResultClickListener(PayMoneyActivity this_) {
        activity = this_;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
