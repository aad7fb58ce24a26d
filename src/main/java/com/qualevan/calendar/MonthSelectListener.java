/*
 * Records the tapped cell's item and that item's position on the picker activity. Unselecting a
 * cell does nothing.
 */
package com.qualevan.calendar;

import com.qualevan.calendar.view.CalendarCell;
import com.qualevan.calendar.view.CalendarPickerView;

class MonthSelectListener implements CalendarPickerView.DateSelectionListener {
    @Override
    public void onDateSelected(CalendarCell cell) {
        // The item is stored first because the position is read back from the stored item, which
        // keeps both fields in step.
        activity.selectedItem = cell.getItem();
        activity.selectedPosition = activity.selectedItem.getPosition();
    }

    @Override
    public void onDateUnselected(CalendarCell cell) {
    }

    final CalendarPickActivity activity;

    MonthSelectListener(CalendarPickActivity activity) {
        this.activity = activity;
    }
}
