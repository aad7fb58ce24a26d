/*
 * Switches the range picker to end-date mode. Setting selectionMode to 2 makes RangeSelectListener
 * write later taps to endDate, and the red and gray backgrounds swap to mark the end tab as
 * active.
 */
package com.qualevan.calendar;

import android.view.View;

import com.qualevan.R;

class EndTabClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.selectionMode = 2;
        activity.startDateButton.setBackgroundResource(R.drawable.bt_gray);
        activity.endDateButton.setBackgroundResource(R.drawable.bt_red);
    }

    final CalendarPickActivity activity;

    EndTabClickListener(CalendarPickActivity activity) {
        this.activity = activity;
    }
}
