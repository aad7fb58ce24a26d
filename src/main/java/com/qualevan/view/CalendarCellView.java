package com.qualevan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;
import android.view.View;

import java.util.Calendar;

/**
 * Day cell of the month grid in calendar.CalendarActivity, drawn in code: the day number,
 * a mark for today, the selection, holidays, days outside the shown month and days with data.
 */
public class CalendarCellView extends View {

    public interface CellItemClickListener {
        void onItemClick(CalendarCellView cellView);
    }

    private static final int COLOR_SELECTED = 0xFFFF6600;
    private static final int COLOR_TODAY = 0xFFE3F2FD;
    private static final int COLOR_HOLIDAY_TEXT = 0xFFE53935;
    private static final int COLOR_OTHER_MONTH_TEXT = 0xFFBBBBBB;
    private static final int COLOR_DATA_MARK = 0xFF43A047;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar date = Calendar.getInstance();
    private boolean today;
    private boolean holiday;
    private boolean inCurrentMonth;
    private boolean hasData;
    private CellItemClickListener itemClick;

    public CalendarCellView(Context context, int width, int height) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(width, height));
        setClickable(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * currentMonth is the month (0-11) the grid shows, so days of the months around it are drawn
     * dimmed.
     */
    public void setDayData(int year, int month, int day, boolean today, boolean holiday,
                           int currentMonth, boolean hasData) {
        date.clear();
        date.set(year, month, day);
        this.today = today;
        this.holiday = holiday;
        this.inCurrentMonth = month == currentMonth;
        this.hasData = hasData;
        invalidate();
    }

    public void setItemClick(CellItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * A copy, so the caller keeps the day when the cell is given another one.
     */
    public Calendar getDate() {
        return (Calendar) date.clone();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (itemClick != null) {
            itemClick.onItemClick(this);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (isSelected()) {
            canvas.drawColor(COLOR_SELECTED);
        } else if (today) {
            canvas.drawColor(COLOR_TODAY);
        }
        int textColor;
        if (isSelected()) {
            textColor = Color.WHITE;
        } else if (!inCurrentMonth) {
            textColor = COLOR_OTHER_MONTH_TEXT;
        } else if (holiday) {
            textColor = COLOR_HOLIDAY_TEXT;
        } else {
            textColor = Color.BLACK;
        }
        paint.setColor(textColor);
        paint.setTextSize(h * 0.35f);
        float baseline = h / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)), w / 2f, baseline, paint);
        if (hasData) {
            paint.setColor(isSelected() ? Color.WHITE : COLOR_DATA_MARK);
            canvas.drawCircle(w / 2f, h * 0.85f, h * 0.05f, paint);
        }
    }
}
