/*
 * Passes every click on its view to the activity's exitPage method, which decides what happens
 * next.
 */
package com.qualevan.activity.team.order;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final Travel_Team_TakeOrder_Activity activity;

    SubmitClickListener(Travel_Team_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitPage();
    }
}
