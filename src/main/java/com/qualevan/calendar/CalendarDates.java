/*
 * Scans a collection of calendar days for the earliest or latest date and reports it as a year and
 * month. Each scan takes the first day's date as its starting value. It then replaces that value
 * only when a later day is strictly earlier or later, so among equal dates the first one seen is
 * kept. Results pair a full year with the zero-based month that java.util.Date returns.
 */
package com.qualevan.calendar;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import com.qualevan.calendar.view.CalendarDay;

public class CalendarDates {
    /**
     * Expects at least one day, since the date stays null until the first element is read. The
     * pair is {year, month}: a getYear() of 100 and a getMonth() of 0 give {2000, 0}.
     */
    public static int[] latestYearMonth(Collection<CalendarDay> collection) {
        Date date = null;
        Iterator<CalendarDay> iterator = collection.iterator();
        do {
            if (!iterator.hasNext())
                return (new int[]{
                        1900 + date.getYear(), date.getMonth()
                });
            CalendarDay day = iterator.next();
            if (date == null) {
                date = day.getDate();
                continue;
            }
            if (date.before(day.getDate())) {
                date = day.getDate();
            }
        } while (true);
    }

    private static int earliestMonth(Collection<CalendarDay> collection) {
        if (collection == null)
            return (new Date()).getMonth();
        Date date = null;
        Iterator<CalendarDay> iterator = collection.iterator();
        do {
            if (!iterator.hasNext())
                return date.getMonth();
            CalendarDay day = iterator.next();
            if (date == null) {
                date = day.getDate();
                continue;
            }
            if (date.after(day.getDate())) {
                date = day.getDate();
            }
        } while (true);
    }

    public static int[] earliestYearMonth(Collection<CalendarDay> collection) {
        Date date = null;
        // A null collection falls back to the current date instead of scanning. A non-null
        // collection still needs at least one day for date to be set before the return.
        if (collection == null) {
            date = new Date();
        } else {
            Iterator<CalendarDay> iterator = collection.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                CalendarDay day = iterator.next();
                if (date == null) {
                    date = day.getDate();
                    continue;
                }
                if (date.after(day.getDate())) {
                    date = day.getDate();
                }
            } while (true);
        }
        return (new int[]{
                1900 + date.getYear(), date.getMonth()
        });
    }
}
