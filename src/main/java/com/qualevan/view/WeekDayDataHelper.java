package com.qualevan.view;

/**
 * Week-day labels of the month grid in calendar.CalendarActivity.
 */
public class WeekDayDataHelper {

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Label of the index-th column (0-6) of a week that starts on firstDayOfWeek
     * (Calendar.SUNDAY, Calendar.MONDAY, ...).
     */
    public static String getWeekDay(int index, int firstDayOfWeek) {
        return WEEK_DAYS[(firstDayOfWeek - 1 + index) % 7];
    }
}
