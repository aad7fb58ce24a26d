/*
 * Submits the activity's current selection whenever the picker reports an invalidated day. The day
 * passed in is not examined.
 */
package com.qualevan.calendar;

import com.qualevan.calendar.view.CalendarDay;
import com.qualevan.calendar.view.CalendarPickerView;

class SubmitOnInvalidateListener implements CalendarPickerView.InvalidateListener {
    @Override
    public void onInvalidate(CalendarDay day) {
        activity.submitSelection();
    }

    final CalendarPickActivity activity;

    SubmitOnInvalidateListener(CalendarPickActivity activity) {
        this.activity = activity;
    }
}
