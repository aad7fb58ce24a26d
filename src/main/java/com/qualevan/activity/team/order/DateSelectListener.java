/*
 * Copies the day of whichever cell a month picker reports as selected into the popup's
 * selectedDay; deselection is ignored.
 */
package com.qualevan.activity.team.order;

import com.qualevan.calendar.view.CalendarCell;
import com.qualevan.calendar.view.CalendarPickerView;

class DateSelectListener implements CalendarPickerView.DateSelectionListener {
    final DateSelectPopup outer;

    DateSelectListener(DateSelectPopup outer) {
        this.outer = outer;
    }

    @Override
    public void onDateUnselected(CalendarCell calendarCell) {
    }

    @Override
    public void onDateSelected(CalendarCell calendarCell) {
        this.outer.selectedDay = calendarCell.getDay();
    }
}
