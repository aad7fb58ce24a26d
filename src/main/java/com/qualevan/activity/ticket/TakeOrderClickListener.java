package com.qualevan.activity.ticket;

import android.view.View;

/**
 * The header back arrow leaves the page the same way as the back key.
 */
class TakeOrderClickListener implements View.OnClickListener {
    final Ticket_TakeOrder_Activity activity;

    TakeOrderClickListener(Ticket_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleBack();
    }
}
