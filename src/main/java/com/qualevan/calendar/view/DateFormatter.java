package com.qualevan.calendar.view;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the calendar screens read and return them: yyyy-MM-dd.
 */
public class DateFormatter {

    private static final String PATTERN = "yyyy-MM-dd";

    /**
     * Reads the yyyy-MM-dd at the start of the text, so a time after it is ignored. Returns null
     * when the text does not start with a date.
     */
    public static Date parseDate(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(PATTERN);
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isDate(String text) {
        return parseDate(text) != null;
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(PATTERN).format(date);
    }

    public static String format(Date date) {
        return formatDate(date);
    }
}
