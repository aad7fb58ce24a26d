/*
 * Shows a date chooser over the activity, fed by a JSON array of departures that each carry a
 * start date, a seat count and a default price. show() parses the array, builds one single-month
 * calendar picker for each month from the earliest date to the latest, and fills a list with only
 * the days that still have seats. Calendar picks and list taps both write the chosen day into
 * selectedDay. The popup starts hidden: call show() first, then showPopup() to slide the info
 * panel in. Closing slides the panel out and then hides the whole view.
 */
package com.qualevan.activity.team.order;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.qualevan.R;
import com.qualevan.calendar.CalendarDates;
import com.qualevan.calendar.view.CalendarDay;
import com.qualevan.calendar.view.CalendarPickerView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.lib.fine.FineBaseAdapter;
import me.lib.logic.DateFormatManager;
import me.lib.logic.ViewHelp;
import me.lib.view.WorkSpace;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DateSelectPopup {

    private Activity activity;

    /**
     * Holds the popup's child views; they are filled in only when show() calls inflate.
     */
    PopupViews popupViews = new PopupViews();
    /**
     * 选择的日期对应的CalendarDay
     */
    CalendarDay selectedDay;
    /**
     * One listener instance is shared by every month picker, so a pick in any month updates
     * selectedDay.
     */
    CalendarPickerView.DateSelectionListener dateSelectedListener = new DateSelectListener(this);

    public DateSelectPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lifecycle values kept in state. showPopup, dismiss and the slide-out listener move between
     * SHOWING and HIDING, and isShowing treats SHOWING and SHOWN as visible.
     */
    public static final int STATE_NONE = 0, STATE_SHOWING = 1, STATE_SHOWN = 2, STATE_LOADING = 3, STATE_HIDING = 4, STATE_HIDDEN = 5;
    /**
     * 设置选择日期监听器
     */
    CalendarPickerView.OnDateSelectedListener cellClickListener;

    /**
     * Gathers start-date years across every show() call on this popup and is never cleared; the
     * list uses its count to pick the date format.
     */
    YearCollector yearCollector = new YearCollector();

    /**
     * 显示表
     *
     * @param json
     * @param currentDate 默认显示的日期
     * @param listener    选中某天的回调监听器
     */
    public void show(String json, String currentDate, CalendarPickerView.OnDateSelectedListener listener) {
        // Kept for DateCellClickListener, which forwards list taps to it; the calendar pickers get
        // the same listener directly as their cell-click listener.
        this.cellClickListener = listener;
        LayoutInflater inflater = this.activity.getLayoutInflater();
        // Each call inflates a new popup and adds it to the decor view, where it stays hidden
        // until showPopup().
        popupViews.inflate(inflater, R.layout.popup_show_date);
        ArrayList<CalendarDay> allList = new ArrayList<>();
        //有位置的日期
        ArrayList<CalendarDay> availableList = new ArrayList<>();
        JSONArray jsonArr;
        Date startTime;
        Integer siteNums;
        String defaultPrice;
        Calendar calendar = Calendar.getInstance();
        // Each entry needs StartTime, SiteNums and DefaultPrice. A JSONException stops the loop,
        // but days parsed before it stay in both lists and are still shown.
        try {
            jsonArr = new JSONArray(json);
            int totalCount = jsonArr.length();
            JSONObject data;
            for (int i = 0; i < totalCount; i++) {
                data = jsonArr.getJSONObject(i);
                startTime = DateFormatManager.parseyyyyMMdd(data.get("StartTime").toString());
                siteNums = Integer.valueOf(data.get("SiteNums").toString());
                defaultPrice = data.get("DefaultPrice").toString();
                CalendarDay day = new CalendarDay(i, startTime, defaultPrice, siteNums, true);
                // One Calendar is reused to derive each entry's weekday and day of year, and then
                // its year.
                calendar.setTime(startTime);
                day.setDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
                day.setDayOfYear(calendar.get(Calendar.DAY_OF_YEAR));
                allList.add(day);
                // Only days with at least one seat go into the list, while the calendars receive
                // every day, full or not.
                if (siteNums > 0) {
                    availableList.add(day);
                }
                if (YearCollector.canShowYears()) {
                    yearCollector.addYear(calendar.get(Calendar.YEAR));
                }
                // Preselects the first entry in JSON order, which the list then shows as checked.
                if (i == 0) {
                    selectedDay = day;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If no day was parsed, no calendar or list content is built and the containers stay
        // empty.
        if (allList.size() > 0) {
            //设置日历数据
            Date value = DateFormatManager.parseyyyyMMdd(currentDate);
            // When parseyyyyMMdd returns null for currentDate, the current time becomes the
            // calendar's selected date.
            if (value == null) {
                value = new Date();
            }
            // Both helpers return {year, month}; months are zero-based, as the wrap from 11 to 0
            // below shows.
            int[] stratyear = CalendarDates.earliestYearMonth(allList);
            int startY = stratyear[0];
            int startM = stratyear[1];
            int[] endyear = CalendarDates.latestYearMonth(allList);
            int endY = endyear[0];
            int endM = endyear[1];
            // Adds a picker and then advances the month. The test comes after the add, so at least
            // one month is always shown and the last month is included. Example: with a start of
            // month 10 of year Y and an end of month 1 of Y+1, months 10, 11, 0 and 1 are added,
            // and the loop breaks once the counter reaches month 2 of Y+1.
            while (true) {
                CalendarPickerView pickerView = (CalendarPickerView) inflater.inflate(R.layout.calendar_picker_view, null);
                popupViews.dateContainer.addView(pickerView);
                // Every picker gets the full day list, highlights all of it and receives the same
                // selected date; initDays is told which month and year to draw.
                pickerView.initDays(allList, startM, startY).inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(value).withHighlightedDays(allList);
                startM++;
                if (startM > 11) {
                    startM = 0;
                    startY++;
                }
                pickerView.setSingleMonth(true);
                pickerView.setOnDateSelectedListener(dateSelectedListener);
                pickerView.setOnCellClickedListener(listener);
                if ((startY > endY) || ((startY == endY) && startM > endM)) {
                    break;
                }
            }
            // The header is added before setAdapter, which older ListView versions require, and it
            // shifts data rows down by one position.
            View blankView = inflater.inflate(R.layout.list_head_date_select, null);
            popupViews.planListView.addHeaderView(blankView);
            DateSelectAdapter adapter = new DateSelectAdapter(this.activity);
            adapter.setData(availableList);
            popupViews.planListView.setAdapter(adapter);
        }
    }

    /**
     * 把弹出窗口直接添加到decorView
     *
     * @param inflater
     * @param contentView
     * @return
     */
    private View addPopupToDecor(LayoutInflater inflater, int contentView) {
        // Inflated without a parent and then added to the window's decor view, so it covers the
        // activity's whole content area.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View popupView = inflater.inflate(contentView, null);
        decorView.addView(popupView);
        return popupView;
    }

    /**
     * Finds and wires the popup's child views and owns the two slide animators for the info panel;
     * one click listener and one page listener serve all the views.
     */
    class PopupViews {
        final DateSelectPopup popup = DateSelectPopup.this;

        View closeButton;
        View cancelButton;

        LinearLayout dateContainer;

        View infoContainer;

        ListView planListView;

        View listPage;

        View calendarPage;

        WorkSpace workSpace;

        public View popupView;

        View.OnClickListener clickListener = new PopupClickListener(this);
        WorkSpace.OnPageChaged pageChangeListener = new PageChangeListener(this);

        SlideAnimatorFactory animatorFactory = new SlideAnimatorFactory();

        public ObjectAnimator slideInAnimator;
        public ObjectAnimator slideOutAnimator;

        public void showView() {
            ViewHelp.visible(popupView);
        }

        public void hideView() {
            ViewHelp.gone(popupView);
        }

        /**
         * Must run before showPopup, because it creates slideInAnimator; the popup is hidden right
         * after being attached, so it stays invisible until showPopup.
         */
        public void inflate(LayoutInflater inflater, int contentView) {
            popupView = addPopupToDecor(inflater, contentView);
            hideView();
            closeButton = popupView.findViewById(R.id.close);
            cancelButton = popupView.findViewById(R.id.btn_cancel);
            calendarPage = popupView.findViewById(R.id.page_calendar);
            listPage = popupView.findViewById(R.id.page_list);
            // All five targets share one listener, which tells them apart by view identity or, for
            // the empty area, by id.
            closeButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);
            calendarPage.setOnClickListener(clickListener);
            listPage.setOnClickListener(clickListener);
            popupView.findViewById(R.id.empty).setOnClickListener(clickListener);
            //默认显示列表
            listPage.setSelected(true);
            dateContainer = (LinearLayout) popupView.findViewById(R.id.dateContainer);
            infoContainer = popupView.findViewById(R.id.infoContainer);
            planListView = (ListView) popupView.findViewById(R.id.planListView);
            workSpace = (WorkSpace) popupView.findViewById(R.id.workSpace);
            workSpace.setOnPageChaged(pageChangeListener);
            // The slide-in animator is built once here; the slide-out one comes from
            // setupInfoAnimator so that hideInfoPage can rebuild it.
            slideInAnimator = animatorFactory.slideIn(infoContainer);

            setupInfoAnimator();
        }

        /**
         * These switch only the tab highlight; the workspace page is switched by
         * PopupClickListener.
         */
        public void showListPage() {
            listPage.setSelected(true);
            calendarPage.setSelected(false);
        }

        public void showCalendarPage() {
            listPage.setSelected(false);
            calendarPage.setSelected(true);
        }

        /**
         * Each call builds a new slide-out animator whose listener marks the popup as hiding and
         * hides it when the slide ends.
         */
        public void setupInfoAnimator() {
            slideOutAnimator = animatorFactory.slideOut(infoContainer);
            slideOutAnimator.addListener(new PopupAnimatorListener(this));
        }

    }

    final void hideViews() {
        this.popupViews.hideView();
    }

    /**
     * Does nothing while already SHOWING, so a second call cannot restart the slide-in halfway.
     * From any other state it makes the view visible first, so the slide can be seen.
     */
    public void showPopup() {
        if (this.state == STATE_SHOWING) {
            return;
        }
        this.popupViews.showView();
        state = STATE_SHOWING;
        this.popupViews.slideInAnimator.start();
    }

    int state = STATE_NONE;

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Hides immediately without the slide-out, unlike hideInfoPage.
     */
    public void dismiss() {
        this.state = STATE_HIDING;
        hideViews();
    }

    /**
     * Animated close: the listener sets STATE_HIDING when the slide starts and hides the views
     * when it ends. The null check builds the animator if none exists yet.
     */
    public void hideInfoPage() {
        if (popupViews.slideOutAnimator == null) {
            popupViews.setupInfoAnimator();
        }
        popupViews.slideOutAnimator.start();
    }

    public boolean isShowing() {
        return getState() == STATE_SHOWING || getState() == STATE_SHOWN;
    }

    /**
     * Lists only the days that have seats; a single check mark is shared across rows through
     * selectedView, which holds the image that is currently checked.
     */
    class DateSelectAdapter extends FineBaseAdapter<CalendarDay> {
        final DateSelectPopup popup = DateSelectPopup.this;

        @Override
        public int getConvertViewId(int viewType) {
            return R.layout.item_date_select;
        }

        @Override
        public YunViewHolderInject<CalendarDay> getNewHolder(int type) {
            return new DateViewHolder();
        }

        public DateSelectAdapter(Context contex) {
            super(contex);
        }

        /**
         * Views are bound through their ViewInject ids, and loadData casts each item to
         * CalendarDay.
         */
        class DateViewHolder implements YunViewHolderInject {
            final DateSelectAdapter adapter = DateSelectAdapter.this;

            @ViewInject(R.id.info1)
            TextView dateText;
            @ViewInject(R.id.info2)
            TextView countText;
            @ViewInject(R.id.info3)
            TextView priceText;
            @ViewInject(R.id.img)
            ImageView checkImage;

            @Override
            public void loadData(Object data, int pos, View convertView) {
                bindView((CalendarDay) data, pos, convertView);
            }

            public void bindView(CalendarDay entity, int pos, final View parent) {
                // With more than one collected year the full yyyyMMdd form is shown; otherwise the
                // sf form is used.
                if (YearCollector.canShowYears()) {
                    if (yearCollector.getYearCount() > 1) {
                        dateText.setText(DateFormatManager.yyyyMMdd(entity.getDate()) + " " + entity.getWeekLabel());
                    } else {
                        dateText.setText(DateFormatManager.sf(entity.getDate()) + " " + entity.getWeekLabel());
                    }
                } else {
                    dateText.setText(DateFormatManager.yyyyMMdd(entity.getDate()) + " " + entity.getWeekLabel());
                }
                countText.setText(entity.getSiteNums() + "");
                priceText.setText("￥" + entity.getPrice() + "起");
                // Rows are recycled, so every bind resets the check state; the row that matches
                // selectedDay is stored in selectedView so the next tap can clear it.
                if (entity.isSameDay(selectedDay)) {
                    checkImage.setSelected(true);
                    selectedView = this.checkImage;
                } else {
                    checkImage.setSelected(false);
                }
                // A new listener on each bind ties the tap to this row's holder and day.
                parent.setOnClickListener(new DateCellClickListener(this, entity));
            }

        }

        /**
         * The image that is currently checked, or null until a row matching selectedDay has been
         * bound.
         */
        protected ImageView selectedView;
    }

    /**
     * Keeps at most two distinct years, because bindView only tests for more than one; adding A,
     * A, B and C leaves [A, B].
     */
    static class YearCollector {
        ArrayList<Integer> years = new ArrayList<>();

        public static boolean canShowYears() {
            return true;
        }

        public void addYear(int y) {
            if (years.size() > 1) {
                return;
            }
            if (years.contains(y)) {
                return;
            }
            years.add(y);
        }

        public int getYearCount() {
            return years.size();
        }
    }
}
