/*
 * Routes a tap on the booking screen's back icon to the activity's exit confirmation instead of
 * closing it.
 */
package com.qualevan.activity.self;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final Travel_SelfD_TakeOrder_Activity activity;
    BackClickListener(Travel_SelfD_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.confirmExit();
    }
}
