package com.qualevan.calendar.view;

import java.util.Date;

/**
 * One cell of a month in CalendarPickerView: its date, the departure day on it (null when the
 * date has none) and the flags that style it.
 */
public class CalendarCell {

    public enum RangeState {
        NONE, FIRST, MIDDLE, LAST
    }

    private final Date date;
    private final CalendarDay day;
    final int value;
    final boolean currentMonth;
    final boolean today;
    boolean selectable;
    boolean selected;
    boolean highlighted;

    CalendarCell(Date date, CalendarDay day, int value, boolean currentMonth, boolean today,
                 boolean selectable) {
        this.date = date;
        this.day = day;
        this.value = value;
        this.currentMonth = currentMonth;
        this.today = today;
        this.selectable = selectable;
    }

    public Date getDate() {
        return date;
    }

    public CalendarDay getItem() {
        return day;
    }

    public CalendarDay getDay() {
        return day;
    }
}
