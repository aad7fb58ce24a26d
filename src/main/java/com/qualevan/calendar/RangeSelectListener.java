/*
 * Fills whichever end of a date range is active. When selectionMode is 1, the tapped cell's date
 * goes to startDate and its label. Otherwise it goes to endDate and its label.
 */
package com.qualevan.calendar;

import com.qualevan.calendar.view.CalendarCell;
import com.qualevan.calendar.view.CalendarPickerView;
import com.qualevan.calendar.view.DateFormatter;

class RangeSelectListener implements CalendarPickerView.DateSelectionListener {
    @Override
    public void onDateSelected(CalendarCell cell) {
        if (activity.selectionMode == 1) {
            activity.startDate = cell.getDate();
            activity.startDateText.setText(DateFormatter.format(activity.startDate));
        } else {
            activity.endDate = cell.getDate();
            activity.endDateText.setText(DateFormatter.format(activity.endDate));
        }
    }

    @Override
    public void onDateUnselected(CalendarCell cell) {
    }

    final CalendarPickActivity activity;

    RangeSelectListener(CalendarPickActivity activity) {
        this.activity = activity;
    }
}
