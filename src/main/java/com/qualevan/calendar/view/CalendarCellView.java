/*
 * A calendar day cell that shows its status through custom drawable states instead of drawing
 * itself. Each setter stores a flag and calls refreshDrawableState. That makes Android rebuild the
 * state set through onCreateDrawableState, so any state-list drawable keyed on these attributes
 * updates right away.
 */
package com.qualevan.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qualevan.R;

public class CalendarCellView extends TextView {
    public CalendarCellView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        // Every custom state starts off, so a new cell merges no extra states until a setter runs.
        selectable = false;
        currentMonth = false;
        today = false;
        highlighted = false;
        rangeState = CalendarCell.RangeState.NONE;
    }

    public void setSelectable(boolean flag) {
        selectable = flag;
        refreshDrawableState();
    }

    public void setCurrentMonth(boolean flag) {
        currentMonth = flag;
        refreshDrawableState();
    }

    public void setToday(boolean flag) {
        today = flag;
        refreshDrawableState();
    }

    public void setRangeState(CalendarCell.RangeState rangestate) {
        rangeState = rangestate;
        refreshDrawableState();
    }

    public void setHighlighted(boolean flag) {
        // This setter refreshes drawable state, so a new highlight shows at once.
        highlighted = flag;
        refreshDrawableState();
    }

    // Reserves room for the five custom states that may be merged below.
    @Override
    protected int[] onCreateDrawableState(int i) {
        int ai[] = super.onCreateDrawableState(i + 5);
        if (selectable)
            mergeDrawableStates(ai, STATE_SELECTABLE);
        if (currentMonth)
            mergeDrawableStates(ai, STATE_CURRENT_MONTH);
        if (today)
            mergeDrawableStates(ai, STATE_TODAY);
        if (highlighted)
            mergeDrawableStates(ai, STATE_HIGHLIGHTED);
        // The else-if chain merges at most one range state. With the four flags, the merge
        // therefore never exceeds the five reserved slots, and adding any new state means raising
        // that reserve. NONE merges nothing.
        if (rangeState == CalendarCell.RangeState.FIRST)
            mergeDrawableStates(ai, STATE_RANGE_FIRST);
        else if (rangeState == CalendarCell.RangeState.MIDDLE)
            mergeDrawableStates(ai, STATE_RANGE_MIDDLE);
        else if (rangeState == CalendarCell.RangeState.LAST)
            mergeDrawableStates(ai, STATE_RANGE_LAST);
        return ai;
    }

    /**
     * Each attribute sits in a one-element array because mergeDrawableStates takes an array of
     * states to append.
     */
    private static final int STATE_SELECTABLE[] = {
        R.attr.state_selectable
    };
    private static final int STATE_CURRENT_MONTH[] = {
        R.attr.state_current_month
    };
    private static final int STATE_TODAY[] = {
        R.attr.state_today
    };
    private static final int STATE_HIGHLIGHTED[] = {
        R.attr.state_highlighted
    };
    private static final int STATE_RANGE_FIRST[] = {
        R.attr.state_range_first
    };
    private static final int STATE_RANGE_MIDDLE[] = {
        R.attr.state_range_middle
    };
    private static final int STATE_RANGE_LAST[] = {
        R.attr.state_range_last
    };
    private boolean selectable;
    private boolean currentMonth;
    private boolean today;
    private boolean highlighted;
    private CalendarCell.RangeState rangeState;

}
