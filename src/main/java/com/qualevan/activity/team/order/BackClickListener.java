/*
 * Click handler that calls submitOrder() on the order-taking activity it was built with.
 */
package com.qualevan.activity.team.order;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Travel_Team_TakeOrder_Activity activity;

    BackClickListener(Travel_Team_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitOrder();
    }
}
