/*
 * Hands a click on the confirm control straight to the activity's submitSelection and ignores
 * which view was clicked.
 */
package com.qualevan.calendar;

import android.view.View;

class PickConfirmClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.submitSelection();
    }

    final CalendarPickActivity activity;

    PickConfirmClickListener(CalendarPickActivity activity) {
        this.activity = activity;
    }
}
