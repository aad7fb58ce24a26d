/*
 * Switches the range picker to start-date mode. Setting selectionMode to 1 routes later taps in
 * RangeSelectListener to startDate, and the start button turns red while the end button turns
 * gray.
 */
package com.qualevan.calendar;

import android.view.View;

import com.qualevan.R;

class StartTabClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.selectionMode = 1;
        activity.startDateButton.setBackgroundResource(R.drawable.bt_red);
        activity.endDateButton.setBackgroundResource(R.drawable.bt_gray);
    }

    final CalendarPickActivity activity;

    StartTabClickListener(CalendarPickActivity activity) {
        this.activity = activity;
    }
}
