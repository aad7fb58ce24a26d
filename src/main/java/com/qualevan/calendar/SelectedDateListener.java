/*
 * Stores the tapped cell's item on the picker activity and keeps a formatted copy of that item's
 * date in selectedDateText. Unselecting leaves both fields as they were.
 */
package com.qualevan.calendar;

import com.qualevan.calendar.view.CalendarCell;
import com.qualevan.calendar.view.CalendarPickerView;
import com.qualevan.calendar.view.DateFormatter;

class SelectedDateListener implements CalendarPickerView.DateSelectionListener {
    @Override
    public void onDateSelected(CalendarCell cell) {
        activity.selectedItem = cell.getItem();
        activity.selectedDateText = DateFormatter.format(activity.selectedItem.getDate());
    }

    @Override
    public void onDateUnselected(CalendarCell cell) {
    }

    final CalendarPickActivity activity;

    SelectedDateListener(CalendarPickActivity activity) {
        this.activity = activity;
    }
}
