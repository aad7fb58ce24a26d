/*
 * Builds every month grid up front and shows the grids through a recycled list. build fills months
 * and monthCells at matching indexes, and MonthAdapter hands each pair to a reused MonthView. A
 * cell click in a MonthView runs onCellClicked, which updates the cell flags and selectedCells,
 * then calls the listeners. The flags live on the CalendarCell objects, so every rebuild drops
 * selection and highlights. initMonths or initDays must run before any FluentInitializer call,
 * because those calls look cells up in the built months.
 */
package com.qualevan.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of months, one grid of day cells each. initMonths shows a year of months in which every
 * day from today on can be picked; initDays shows the months of a set of departure days, and only
 * those days can be picked. A click on a pickable cell selects it, tells the DateSelectionListener,
 * then the cell-clicked listeners with the cell's departure day.
 */
public class CalendarPickerView extends ListView {

    /**
     * SINGLE is the only mode, and the click path clears the previous selection before marking
     * each new cell.
     */
    public enum SelectionMode {
        SINGLE
    }

    /**
     * On a click, onDateUnselected is called for each previously selected cell first, then
     * onDateSelected for the new one; clicking the selected cell again reports both.
     */
    public interface DateSelectionListener {
        void onDateSelected(CalendarCell cell);

        void onDateUnselected(CalendarCell cell);
    }

    /**
     * Receives the clicked cell's CalendarDay, which is always null after initMonths because no
     * day map was given to build.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(CalendarDay day);
    }

    /**
     * Called after the OnDateSelectedListener, with the same day.
     */
    public interface InvalidateListener {
        void onInvalidate(CalendarDay day);
    }

    /**
     * Returned by initMonths and initDays to finish the set-up.
     */
    public class FluentInitializer {
        /**
         * Only stores the mode, then returns the same initializer so calls can be chained.
         */
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            return this;
        }

        /**
         * Selects the date if it can be picked, and scrolls to its month. A date that cannot be
         * picked is ignored. No listener is told.
         */
        public FluentInitializer withSelectedDate(Date date) {
            // findCell returns null when the date's month was not built, so an out-of-range date
            // is ignored here.
            CalendarCell cell = findCell(date);
            if (cell != null && cell.selectable) {
                // The old selection is dropped silently, without calling onDateUnselected.
                clearSelection(false);
                cell.selected = true;
                selectedCells.add(cell);
                // ListView.setSelection scrolls to the month's row; the index is never -1 here,
                // because findCell found a cell in that month.
                setSelection(monthIndexOf(date));
            }
            // The list is redrawn even when nothing was selected.
            adapter.notifyDataSetChanged();
            return this;
        }

        /**
         * Sets the flag on any cell of a built month, pickable or not, but the highlight
         * background needs both highlighted and selectable. Only a later build clears highlights,
         * since it creates new cells.
         */
        public FluentInitializer withHighlightedDays(Collection<CalendarDay> days) {
            for (CalendarDay day : days) {
                CalendarCell cell = findCell(day.getDate());
                if (cell != null) {
                    cell.highlighted = true;
                }
            }
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    /**
     * Starts on Sunday, matching buildWeeks, which starts every week on a Sunday.
     */
    private static final String[] WEEK_HEADERS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int MONTHS_OF_INIT_MONTHS = 12;

    /**
     * Attached to the list by the first build; later builds only notify it.
     */
    private final MonthAdapter adapter = new MonthAdapter();
    /**
     * Each month: its first day, and its weeks of seven cells.
     */
    private final List<Calendar> months = new ArrayList<Calendar>();
    /**
     * Same index as months: monthCells.get(i) holds the weeks of months.get(i).
     */
    private final List<List<List<CalendarCell>>> monthCells = new ArrayList<List<List<CalendarCell>>>();
    /**
     * Holds at most one cell, because every path that adds a cell clears the list first.
     */
    private final List<CalendarCell> selectedCells = new ArrayList<CalendarCell>();
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private boolean singleMonth;
    /**
     * One listener of each kind; each setter replaces the previous one.
     */
    private DateSelectionListener dateListener;
    private OnDateSelectedListener cellClickedListener;
    private InvalidateListener invalidateListener;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No divider, so the month views stack without lines between them.
        setDivider(null);
        setDividerHeight(0);
        setBackgroundColor(Color.WHITE);
        setCacheColorHint(Color.WHITE);
    }

    /**
     * Twelve months from the given month (0-11) of this year. Every day from today on can be
     * picked.
     */
    public FluentInitializer initMonths(int month) {
        Calendar first = Calendar.getInstance();
        // The year always comes from today, so the month argument counts from January of the
        // current year.
        int year = first.get(Calendar.YEAR);
        List<Calendar> range = new ArrayList<Calendar>();
        for (int i = 0; i < MONTHS_OF_INIT_MONTHS; i++) {
            // month + i can pass 11, and the lenient Calendar.set rolls it over: a month of 10
            // with i = 3 gives 13, which is month 1 of the next year.
            range.add(firstOfMonth(year, month + i));
        }
        // A null map makes build choose pickable cells by date instead of by departure day.
        build(range, null);
        return new FluentInitializer();
    }

    /**
     * The months from the given month (0-11) and year to the month of the latest day. Only the
     * given days can be picked.
     */
    public FluentInitializer initDays(Collection<CalendarDay> days, int month, int year) {
        // Keyed by key(), so two days on the same date keep only the later one in iteration order.
        Map<String, CalendarDay> byDate = new HashMap<String, CalendarDay>();
        // latest starts at the first shown month, so at least one month is built even when days is
        // empty.
        Calendar latest = firstOfMonth(year, month);
        Calendar cal = Calendar.getInstance();
        for (CalendarDay day : days) {
            cal.setTime(day.getDate());
            byDate.put(key(cal), day);
            Calendar dayMonth = firstOfMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
            // Days before the start month do not widen the range and get no cell, so they can
            // never be picked.
            if (dayMonth.after(latest)) {
                latest = dayMonth;
            }
        }
        List<Calendar> range = new ArrayList<Calendar>();
        Calendar m = firstOfMonth(year, month);
        // Start month 10 and a latest day in month 1 of the next year give three months: 10, 11
        // and 1.
        while (!m.after(latest)) {
            range.add(m);
            // Month + 1 rolls into the next year through the lenient set in firstOfMonth.
            m = firstOfMonth(m.get(Calendar.YEAR), m.get(Calendar.MONTH) + 1);
        }
        build(range, byDate);
        return new FluentInitializer();
    }

    /**
     * True shows only the first month.
     */
    public void setSingleMonth(boolean singleMonth) {
        // Cell data for every month is kept; MonthAdapter.getCount simply reports at most one
        // month.
        this.singleMonth = singleMonth;
        adapter.notifyDataSetChanged();
    }

    public void setOnDateSelectedListener(DateSelectionListener listener) {
        this.dateListener = listener;
    }

    public void setOnCellClickedListener(OnDateSelectedListener listener) {
        this.cellClickedListener = listener;
    }

    /**
     * This overload differs from the one above only by parameter type, so a bare null argument
     * needs a cast to pick one.
     */
    public void setOnCellClickedListener(InvalidateListener listener) {
        this.invalidateListener = listener;
    }

    /**
     * Lets the view take the size of its parent again, e.g. before a configuration change.
     */
    public void resetDimensions() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Layout params are null before the view has a parent, and then nothing changes.
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
    }

    /**
     * Redraws the months.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private void build(List<Calendar> range, Map<String, CalendarDay> byDate) {
        months.clear();
        monthCells.clear();
        // Clearing here matters: the old cells are replaced, and a leftover reference would point
        // at a cell no longer shown.
        selectedCells.clear();
        // today keeps the current clock time, while every cell date is at midnight; the today
        // check below depends on this.
        Calendar today = Calendar.getInstance();
        for (Calendar month : range) {
            months.add(month);
            monthCells.add(buildWeeks(month, today, byDate));
        }
        // setAdapter is called only once; later builds keep the same adapter and just notify it.
        if (getAdapter() == null) {
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Weeks from the Sunday on or before the 1st to the week of the last day.
     */
    private List<List<CalendarCell>> buildWeeks(Calendar month, Calendar today,
                                                Map<String, CalendarDay> byDate) {
        List<List<CalendarCell>> weeks = new ArrayList<List<CalendarCell>>();
        // Cloned so the month entry stays on its 1st while cal walks the days.
        Calendar cal = (Calendar) month.clone();
        // SUNDAY is 1 and DAY_OF_WEEK runs from 1 to 7: a 1st falling on Wednesday (4) adds -3 and
        // moves back to the Sunday before; a 1st on Sunday adds 0.
        cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
        int thisMonth = month.get(Calendar.MONTH);
        String todayKey = key(today);
        // The loop stops once the Sunday after a week falls outside the month, giving 4 to 6
        // weeks: 28 days starting on a Sunday give 4, and 31 days starting on a Saturday give 6.
        do {
            List<CalendarCell> week = new ArrayList<CalendarCell>();
            for (int i = 0; i < 7; i++) {
                boolean currentMonth = cal.get(Calendar.MONTH) == thisMonth;
                boolean isToday = key(cal).equals(todayKey);
                // Only cells of the month itself look up a day, so the spill-over cells of
                // neighbouring months never carry one.
                CalendarDay day = currentMonth && byDate != null ? byDate.get(key(cal)) : null;
                boolean selectable;
                if (byDate != null) {
                    // In day mode the date's age is not checked, so a departure day in the past
                    // stays pickable.
                    selectable = day != null;
                } else {
                    // A cell of today is at midnight, which is before today's clock time, so
                    // cal.after(today) is false for it; isToday is what makes today pickable.
                    selectable = currentMonth && (isToday || cal.after(today));
                }
                week.add(new CalendarCell(cal.getTime(), day, cal.get(Calendar.DAY_OF_MONTH),
                        currentMonth, isToday, selectable));
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            weeks.add(week);
        } while (cal.get(Calendar.MONTH) == thisMonth);
        return weeks;
    }

    /**
     * clear() zeroes the time fields, so each cell date built from this month is at midnight; a
     * month past 11 rolls into the next year.
     */
    private static Calendar firstOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, 1);
        return cal;
    }

    private static String key(Calendar cal) {
        // MONTH is 0-based, so the 5th of the third month gives "year-2-5". The key is only
        // compared for equality, and it lets two dates match whatever their time of day.
        return cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Linear search over the built months by year and month; -1 when the date's month is not
     * shown.
     */
    private int monthIndexOf(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        for (int i = 0; i < months.size(); i++) {
            Calendar month = months.get(i);
            if (month.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                    && month.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A date can also appear in the first or last week of a neighbouring month's grid, so only the
     * currentMonth copy, the one that carries the flags, is returned.
     */
    private CalendarCell findCell(Date date) {
        int index = monthIndexOf(date);
        if (index < 0) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String wanted = key(cal);
        for (List<CalendarCell> week : monthCells.get(index)) {
            for (CalendarCell cell : week) {
                cal.setTime(cell.getDate());
                if (cell.currentMonth && key(cal).equals(wanted)) {
                    return cell;
                }
            }
        }
        return null;
    }

    private void clearSelection(boolean notify) {
        // Works on a copy, so selectedCells is already empty when listeners run, and a listener
        // that changes the selection does not disturb this loop.
        List<CalendarCell> old = new ArrayList<CalendarCell>(selectedCells);
        selectedCells.clear();
        for (CalendarCell cell : old) {
            cell.selected = false;
            if (notify && dateListener != null) {
                dateListener.onDateUnselected(cell);
            }
        }
    }

    void onCellClicked(CalendarCell cell) {
        // Cells that are not pickable ignore clicks completely: no state changes and no listener
        // is called.
        if (!cell.selectable) {
            return;
        }
        // SINGLE: the new cell replaces the old selection.
        clearSelection(true);
        cell.selected = true;
        selectedCells.add(cell);
        // The redraw is requested before the listeners run, so the new selection is drawn even if
        // a listener throws.
        adapter.notifyDataSetChanged();
        if (dateListener != null) {
            dateListener.onDateSelected(cell);
        }
        if (cellClickedListener != null) {
            cellClickedListener.onDateSelected(cell.getDay());
        }
        if (invalidateListener != null) {
            invalidateListener.onInvalidate(cell.getDay());
        }
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 when no month has been built yet.
            return singleMonth ? Math.min(1, months.size()) : months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A null or foreign convertView fails the instanceof check, so a new MonthView is made
            // only when none can be reused.
            MonthView view = convertView instanceof MonthView ? (MonthView) convertView
                    : new MonthView(getContext());
            view.bind(months.get(position), monthCells.get(position));
            return view;
        }
    }

    /**
     * Title, week-day row and up to six rows of cells, built in code.
     */
    private class MonthView extends LinearLayout {
        private final TextView title;
        private final List<LinearLayout> rows = new ArrayList<LinearLayout>();
        private final List<List<CalendarCellView>> cellViews = new ArrayList<List<CalendarCellView>>();

        MonthView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            // Converts dp to pixels: 8 dp at a density of 2 gives 16 px.
            float density = getResources().getDisplayMetrics().density;
            int pad = (int) (8 * density);
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(18);
            title.setTextColor(Color.BLACK);
            title.setPadding(0, pad, 0, pad);
            addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            LinearLayout header = new LinearLayout(context);
            for (String name : WEEK_HEADERS) {
                TextView label = new TextView(context);
                label.setGravity(Gravity.CENTER);
                label.setTextColor(Color.GRAY);
                label.setText(name);
                // Width 0 with weight 1 splits the row into seven equal columns, matching the cell
                // rows below.
                header.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            header.setPadding(0, 0, 0, pad / 2);
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            int cellHeight = (int) (52 * density);
            // Six rows are enough, because buildWeeks never returns more than six weeks.
            for (int r = 0; r < 6; r++) {
                LinearLayout row = new LinearLayout(context);
                List<CalendarCellView> views = new ArrayList<CalendarCellView>();
                for (int c = 0; c < 7; c++) {
                    CalendarCellView cellView = new CalendarCellView(context, null);
                    cellView.setGravity(Gravity.CENTER);
                    cellView.setTextSize(12);
                    // Each cell gets its own drawable, since one drawable keeps a single state and
                    // cannot follow several views.
                    cellView.setBackground(cellBackground());
                    row.addView(cellView, new LayoutParams(0, cellHeight, 1));
                    views.add(cellView);
                }
                rows.add(row);
                cellViews.add(views);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }

        void bind(Calendar month, List<List<CalendarCell>> weeks) {
            // MONTH is 0-based, hence the + 1 for display.
            title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
            for (int r = 0; r < rows.size(); r++) {
                // A four-week month hides two rows; a recycled view may have hidden rows before,
                // so the rows in use are made visible again.
                if (r >= weeks.size()) {
                    rows.get(r).setVisibility(GONE);
                    continue;
                }
                rows.get(r).setVisibility(VISIBLE);
                for (int c = 0; c < 7; c++) {
                    bindCell(cellViews.get(r).get(c), weeks.get(r).get(c));
                }
            }
        }

        private void bindCell(CalendarCellView view, final CalendarCell cell) {
            // Views are recycled across months, so a blank cell must reset every state and drop
            // the old click listener, or it would keep the previous month's look and action.
            if (!cell.currentMonth) {
                // Days of the months around are left blank.
                view.setText("");
                view.setOnClickListener(null);
                view.setClickable(false);
                view.setHighlighted(false);
                view.setSelected(false);
                view.setToday(false);
                view.setCurrentMonth(false);
                view.setSelectable(false);
                return;
            }
            StringBuilder text = new StringBuilder().append(cell.value);
            CalendarDay day = cell.getDay();
            if (day != null) {
                // An empty or null price adds no price line.
                if (day.getPrice() != null && day.getPrice().length() > 0) {
                    text.append("\n￥").append(day.getPrice());
                }
                if (day.isShowSiteNums()) {
                    text.append("\n余").append(day.getSiteNums());
                }
            }
            view.setText(text);
            // Selected wins over pickable: white on selection, black when pickable, light grey
            // otherwise.
            view.setTextColor(cell.selected ? Color.WHITE : cell.selectable ? Color.BLACK : Color.LTGRAY);
            view.setHighlighted(cell.highlighted);
            view.setSelected(cell.selected);
            view.setToday(cell.today);
            view.setCurrentMonth(true);
            view.setSelectable(cell.selectable);
            // A new listener is set on every bind, so a recycled view always clicks the cell it
            // now shows.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClicked(cell);
                }
            });
        }

        /**
         * The drawable uses the first added state set that matches, so selected beats
         * highlighted-and-pickable, which beats today. The empty set matches every state and must
         * stay last.
         */
        private StateListDrawable cellBackground() {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(0xFFFF6600));
            background.addState(new int[]{R.attr.state_highlighted, R.attr.state_selectable},
                    new ColorDrawable(0xFFFFF3E0));
            background.addState(new int[]{R.attr.state_today}, new ColorDrawable(0xFFE3F2FD));
            background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
            return background;
        }
    }
}
