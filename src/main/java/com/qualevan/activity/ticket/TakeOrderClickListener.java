package com.qualevan.activity.ticket;

import android.view.View;

/**
 * Every click calls submitOrder directly.
 */
class TakeOrderClickListener implements View.OnClickListener {
    final Ticket_TakeOrder_Activity activity;

    TakeOrderClickListener(Ticket_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.submitOrder();
    }
}
