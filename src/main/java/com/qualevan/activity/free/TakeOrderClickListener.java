/*
 * Click listener that keeps the order activity it was built with and calls its confirmExit on
 * every click.
 */
package com.qualevan.activity.free;

import android.view.View;

class TakeOrderClickListener implements View.OnClickListener { 

    TakeOrderClickListener(Travel_Free_TakeOrder_Activity orderActivity){
        activity = orderActivity;
    }
    final Travel_Free_TakeOrder_Activity activity;
    public void onClick(View v) {
        activity.confirmExit();
    }
 
}
