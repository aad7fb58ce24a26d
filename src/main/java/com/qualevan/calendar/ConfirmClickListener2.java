package com.qualevan.calendar;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Confirming submits the same way an invalidation does.
        activity.submitSelection();
    }

    final CalendarPickActivity activity;

    ConfirmClickListener2(CalendarPickActivity activity) {
        this.activity = activity;
    }
}
