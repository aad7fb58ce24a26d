/*
 * Builds a fixed-size week-day header cell with centred dark-gray text on a light-gray background.
 * setData changes only its text.
 */
package com.qualevan.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Week-day label over a column of the month grid in calendar.CalendarActivity.
 */
public class WeekHeaderCell extends TextView {

    public WeekHeaderCell(Context context, int width, int height) {
        super(context);
        // These are LinearLayout params, so the cell fits a LinearLayout parent. Width and height
        // are in pixels, not dp.
        setLayoutParams(new LinearLayout.LayoutParams(width, height));
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(0xFFEEEEEE);
    }

    public void setData(String weekDay) {
        setText(weekDay);
    }
}
