package com.qualevan.calendar.view;

import java.util.Calendar;
import java.util.Date;

/**
 * One departure day of a product: its date, price and seats. The id is the day's position in
 * the json array it was read from.
 */
public class CalendarDay {

    private static final String[] WEEK_LABELS = {
            "周日", "周一", "周二", "周三", "周四", "周五", "周六"
    };

    private int id;
    private Date date;
    private String price;
    private int siteNums;
    /**
     * True when siteNums holds the real seat count, so the calendar shows it.
     */
    private boolean showSiteNums;
    private int dayOfWeek;
    private int dayOfYear;
    public String productId;

    public CalendarDay(int id, Date date, String price, int siteNums, boolean showSiteNums) {
        this.id = id;
        this.date = date;
        this.price = price;
        this.siteNums = siteNums;
        this.showSiteNums = showSiteNums;
    }

    public int getId() {
        return id;
    }

    public int getPosition() {
        return id;
    }

    public Date getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }

    public int getSiteNums() {
        return siteNums;
    }

    public boolean isShowSiteNums() {
        return showSiteNums;
    }

    /**
     * 0 when no seat is left, 1 otherwise.
     */
    public int getStatus() {
        return siteNums > 0 ? 1 : 0;
    }

    /**
     * Takes a Calendar.DAY_OF_WEEK value.
     */
    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setDayOfYear(int dayOfYear) {
        this.dayOfYear = dayOfYear;
    }

    /**
     * Label of the day set by setDayOfWeek, e.g. "周一".
     */
    public String getWeekLabel() {
        return WEEK_LABELS[dayOfWeek - 1];
    }

    /**
     * Same year and the same day of the year, as set by setDayOfYear.
     */
    public boolean isSameDay(CalendarDay other) {
        Calendar mine = Calendar.getInstance();
        mine.setTime(date);
        Calendar theirs = Calendar.getInstance();
        theirs.setTime(other.date);
        return mine.get(Calendar.YEAR) == theirs.get(Calendar.YEAR) && dayOfYear == other.dayOfYear;
    }
}
