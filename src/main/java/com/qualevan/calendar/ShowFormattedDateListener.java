/*
 * Formats the tapped cell's own date, keeps the text in selectedDateText and prints it to standard
 * output. Unlike the item-based listeners, it stores no selectedItem.
 */
package com.qualevan.calendar;

import com.qualevan.calendar.view.CalendarCell;
import com.qualevan.calendar.view.CalendarPickerView;
import com.qualevan.calendar.view.DateFormatter;

class ShowFormattedDateListener implements CalendarPickerView.DateSelectionListener {
    @Override
    public void onDateSelected(CalendarCell cell) {
        activity.selectedDateText = DateFormatter.format(cell.getDate());
        System.out.println(activity.selectedDateText);
    }

    @Override
    public void onDateUnselected(CalendarCell cell) {
    }

    final CalendarPickActivity activity;

    ShowFormattedDateListener(CalendarPickActivity activity) {
        this.activity = activity;
    }
}
