/*
 * Does what SelectedDateListener does and also stores the item's position. One tap therefore sets
 * selectedItem, selectedDateText and selectedPosition together, and unselecting changes none of
 * them.
 */
package com.qualevan.calendar;

import com.qualevan.calendar.view.CalendarCell;
import com.qualevan.calendar.view.CalendarPickerView;
import com.qualevan.calendar.view.DateFormatter;

class SelectedDateMonthListener implements CalendarPickerView.DateSelectionListener {
    @Override
    public void onDateSelected(CalendarCell cell) {
        // The next two lines read from selectedItem, so it must be assigned first.
        activity.selectedItem = cell.getItem();
        activity.selectedDateText = DateFormatter.format(activity.selectedItem.getDate());
        activity.selectedPosition = activity.selectedItem.getPosition();
    }

    @Override
    public void onDateUnselected(CalendarCell cell) {
    }

    final CalendarPickActivity activity;

    SelectedDateMonthListener(CalendarPickActivity activity) {
        this.activity = activity;
    }
}
