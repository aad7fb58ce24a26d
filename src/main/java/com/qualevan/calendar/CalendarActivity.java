/*
 * Builds a month grid of six rows of seven day cells with Monday in the first column, lets the
 * user page between months and tap a day, and returns the chosen date to the caller.
 * alignToFirstDay moves monthCalendar back from the first of the month to the Monday that opens
 * the grid. refreshCells then walks forward one day per cell, marking today, weekends, 1 January,
 * the selection and days that have data. The month buttons clear the selection, realign the grid,
 * recompute gridStart and gridEnd, and redraw. Cell clicks, the confirm button and the background
 * index threads all work on this activity's package-visible fields.
 */
package com.qualevan.calendar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.view.CalendarCellView;
import com.qualevan.view.WeekDayDataHelper;
import com.qualevan.view.WeekHeaderCell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * 日历页面.
 */
public class CalendarActivity extends Activity {

	/**
	 * Static, so it is shared with other classes. After alignToFirstDay it holds the date of the
	 * first cell rather than the first of the month, with hour, minute and second set to zero.
	 */
	public static Calendar monthCalendar = Calendar.getInstance();
	/**
	 * These static colours are read from resources at the end of onCreate and stay 0 until then.
	 */
	public static int weekBgColor = 0;
	public static int dayBgColor = 0;
	public static int holidayBgColor = 0;
	public static int unPresentMonthFontColor = 0;
	public static int presentMonthFontColor = 0;
	public static int mainColor = 0;
	public static int specialReminderColor = 0;
	public static int commonReminderColor = 0;
	public static int weekFontColor = 0;
	private LinearLayout monthContainer = null;
	/**
	 * Filled by createWeekRow from left to right and top to bottom, so index i is the day i days
	 * after monthCalendar. createBody clears it first, which leaves exactly 42 cells.
	 */
	private ArrayList<CalendarCellView> dayCells = new ArrayList<CalendarCellView>();
	Calendar todayCalendar = Calendar.getInstance();
	/**
	 * A scratch calendar that refreshCells steps forward one day per cell, so monthCalendar itself
	 * is never moved.
	 */
	private Calendar iterCalendar = Calendar.getInstance();
	/**
	 * A time of 0 means nothing is selected. It starts at the current instant, so the first grid
	 * opens on this month with today treated as selected.
	 */
	Calendar selectedCalendar = Calendar.getInstance();
	// 当前日历所属月份.
	private int currentMonth = 0;
	private int currentYear = 0;
	// 周一为一周开始.
	private int firstDayOfWeek = Calendar.MONDAY;
	private int screenWidth = 0;
	/**
	 * Used for both the width and the height of each day cell. For example, a 720 px wide screen
	 * gives 720 / 7 = 102, plus 1, so 103.
	 */
	private int cellSize = 0;
	/**
	 * Set by a cell click and read by ConfirmClickListener, where null means there is no date to
	 * return.
	 */
	Calendar selectedDate = null;

	// header.
	TextView titleView = null;
	RelativeLayout prevButton = null;
	RelativeLayout nextButton = null;

	// footer
	TextView infoText = null;
	Button confirmButton = null;
	LinearLayout rootLayout = null;
	LinearLayout bottomLayout = null;
	ArrayList<String> dataList = null;
	/**
	 * Maps a day offset from gridStart, which is also the cell index, to a position in dataList.
	 */
	Hashtable<Integer, Integer> dataIndexMap = new Hashtable<Integer, Integer>();
	// 标识本月/上月/下月, 那些天是否有数据的索引.
	Boolean[] hasDataFlags = null;
	/**
	 * The first day shown in the grid. onCreate takes it from getGridStart, and the month buttons
	 * take it from a clone of the realigned monthCalendar.
	 */
	Calendar gridStart = null;
	/**
	 * Always 41 days after gridStart, the last of the 42 cells.
	 */
	Calendar gridEnd = null;
	/**
	 * Stays -1 until a background thread finds a dataIndexMap entry for the offset it checks.
	 */
	int dataIndex = -1;
	/**
	 * A day is flagged as having data only when its dataList entry contains this text.
	 */
	String keyword = "";
	/**
	 * One listener instance is shared by every day cell.
	 */
	private CalendarCellView.CellItemClickListener cellClickListener = new CellClickListener(this);

	/**
	 * Order matters here. titleView must be found before initCalendar, because that calls
	 * updateTitle. createBody must run before refreshCells, because it creates dayCells and
	 * monthContainer.
	 */
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		// Integer division truncates, so the extra pixel lets seven cells fill the full width.
		cellSize = (screenWidth / 7) + 1;
		rootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.calendar_main, null);
		setContentView(rootLayout);

		// Header
		titleView = (TextView) findViewById(R.id.Top_Date);
		prevButton = (RelativeLayout) findViewById(R.id.btn_pre_month);
		nextButton = (RelativeLayout) findViewById(R.id.btn_next_month);
		prevButton.setOnClickListener(new PrevMonthListener());
		nextButton.setOnClickListener(new NextMonthListener());

		// Body.
		// 初始化日历.
		monthCalendar = initCalendar();
		View bodyView = createBody();
		rootLayout.addView(bodyView);
		// selectedCalendar still holds the current instant here, so refreshCells returns today's
		// cell, which then takes focus.
		CalendarCellView todayCell = refreshCells();
		if (todayCell != null) {
			todayCell.requestFocus();
		}

		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ScrollView scroller = new ScrollView(this);
		// Footer.
		bottomLayout = createRow(LinearLayout.VERTICAL);
		bottomLayout.setPadding(5, 2, 0, 0);
		infoText = new TextView(this);
		// Footer布局
		rootLayout.setBackgroundColor(Color.WHITE);
		infoText.setTextColor(Color.BLACK);
		infoText.setTextSize(18);
		bottomLayout.addView(infoText);
		confirmButton = new Button(this);
		confirmButton.setBackgroundResource(R.drawable.bg_button_order);
		confirmButton.setText("确认日期");
		confirmButton.setGravity(Gravity.CENTER);
		bottomLayout.addView(confirmButton);

		confirmButton.setOnClickListener(new ConfirmClickListener(this));

		// Built from the system clock, not from monthCalendar. It lands on the same Monday because
		// initCalendar also started from the current date.
		gridStart = getGridStart();
		// Replaces todayCalendar with today at hour, minute and second zero. Milliseconds keep
		// their current value.
		todayCalendar = getToday();
		gridEnd = getGridEnd(gridStart);
		scroller.addView(bottomLayout, scrollParams);
		rootLayout.addView(scroller);
		// Must start after gridStart and todayCalendar are set, because the thread reads both.
		TodayIndexThread todayIndexthread = new TodayIndexThread(this);
		todayIndexthread.start();

		weekBgColor = getResources().getColor(R.color.Calendar_WeekBgColor);
		dayBgColor = getResources().getColor(R.color.Calendar_DayBgColor);
		holidayBgColor = getResources().getColor(R.color.isHoliday_BgColor);
		unPresentMonthFontColor = getResources().getColor(R.color.unPresentMonth_FontColor);
		presentMonthFontColor = getResources().getColor(R.color.isPresentMonth_FontColor);
		mainColor = getResources().getColor(R.color.main_color);
		specialReminderColor = getResources().getColor(R.color.specialReminder);
		commonReminderColor = getResources().getColor(R.color.commonReminder);
		weekFontColor = getResources().getColor(R.color.Calendar_WeekFontColor);
	}

	/**
	 * 格式化日期.
	 */
	protected String formatDate(Calendar dateTime) {
		// Writes no zero padding and adds 1 to the zero-based month, so a MONTH value of 0 prints
		// as 1.
		String res = "";
		res += dateTime.get(Calendar.YEAR) + "/";
		res += (dateTime.get(Calendar.MONTH) + 1) + "/";
		res += dateTime.get(Calendar.DAY_OF_MONTH);
		return res;
	}

	/**
	 * Returns the signed number of whole days from end to start, measured on midnight copies so
	 * the callers' calendars are not changed. Rounding absorbs a one-hour daylight-saving shift,
	 * so 23 hours counts as 1 day. A start ten days after end gives 10, and the reverse gives -10.
	 */
	final int daysBetween(Calendar start, Calendar end) {
		start = (Calendar) start.clone();
		end = (Calendar) end.clone();
		clearTime(start);
		clearTime(end);
		long msDiff = start.getTimeInMillis() - end.getTimeInMillis();
		return millisToDays(msDiff);
	}

	private int millisToDays(long ms) {
		// 1000 * 60 * 60 * 24 = 86,400,000, which fits in an int. ms is cast to double before the
		// division, so no fraction is lost.
		double days = (double) ms / (double) (1000 * 60 * 60 * 24);
		return (int) Math.round(days);
	}

	private void clearTime(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * 创建一行.
	 */
	private LinearLayout createRow(int orientation) {
		LinearLayout row = new LinearLayout(this);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		row.setLayoutParams(rowParams);
		row.setOrientation(orientation);
		return row;
	}

	/**
	 * 创建日历头.
	 */
	private View createWeekHeader() {
		// Header cells are cellSize wide and 35 high. Each label comes from the column index and
		// firstDayOfWeek, so the labels follow the same order as the day columns.
		LinearLayout weekRow = createRow(LinearLayout.HORIZONTAL);

		for (int index = 0; index < 7; index++) {
			WeekHeaderCell headerCell = new WeekHeaderCell(this, cellSize, 35);
			headerCell.setData(WeekDayDataHelper.getWeekDay(index, firstDayOfWeek));
			weekRow.addView(headerCell);
		}

		return weekRow;
	}

	/**
	 * 创建日历体.
	 */
	@SuppressWarnings("deprecation")
	private View createBody() {
		// Six week rows are enough for any month. For example, a 31-day month that starts on a
		// Sunday needs 6 leading days plus 31, which is 37 cells.
		monthContainer = createRow(LinearLayout.VERTICAL);
		monthContainer.setBackgroundColor(getResources().getColor(R.color.calendar_background));
		View headerView = this.createWeekHeader();
		monthContainer.addView(headerView);
		dayCells.clear();
		// 添加单元.
		for (int index = 0; index < 6; index++) {
			monthContainer.addView(createWeekRow());
		}

		return monthContainer;
	}

	/**
	 * The order in which cells are added to dayCells fixes the mapping from cell index to date
	 * that refreshCells relies on.
	 */
	private View createWeekRow() {
		LinearLayout weekRow = createRow(LinearLayout.HORIZONTAL);

		for (int index = 0; index < 7; index++) {
			CalendarCellView cellView = new CalendarCellView(this, cellSize, cellSize);
			cellView.setItemClick(cellClickListener);
			dayCells.add(cellView);
			weekRow.addView(cellView);
		}

		return weekRow;
	}

	private Calendar initCalendar() {
		todayCalendar.setTimeInMillis(System.currentTimeMillis());
		todayCalendar.setFirstDayOfWeek(firstDayOfWeek);

		// A nonzero selectedCalendar decides which month opens. Otherwise the grid opens on the
		// current month.
		if (selectedCalendar.getTimeInMillis() == 0) {
			monthCalendar.setTimeInMillis(System.currentTimeMillis());
			monthCalendar.setFirstDayOfWeek(firstDayOfWeek);
		} else {
			monthCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
			monthCalendar.setFirstDayOfWeek(firstDayOfWeek);
		}

		// 设置为当前月的第一天.
		alignToFirstDay();
		return monthCalendar;
	}

	/**
	 * Records the target month and year and sets the title before stepping back to the grid's
	 * first Monday, so the title and currentMonth name the shown month even when monthCalendar
	 * ends up in the previous month. For example, if the first is a Wednesday, DAY_OF_WEEK 4 minus
	 * MONDAY 2 gives 2, so it steps back two days. If the first is a Sunday, 1 - 2 = -1, which
	 * becomes 6.
	 */
	private void alignToFirstDay() {
		currentMonth = monthCalendar.get(Calendar.MONTH);
		currentYear = monthCalendar.get(Calendar.YEAR);
		monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
		monthCalendar.set(Calendar.HOUR_OF_DAY, 0);
		monthCalendar.set(Calendar.MINUTE, 0);
		monthCalendar.set(Calendar.SECOND, 0);
		updateTitle();
		int iDay = 0;
		int iFirstDayOfWeek = firstDayOfWeek;
		if (iFirstDayOfWeek == Calendar.MONDAY) {
			iDay = monthCalendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
			if (iDay < 0) {
				iDay = 6;
			}
		}
		if (iFirstDayOfWeek == Calendar.SUNDAY) {
			iDay = monthCalendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			if (iDay < 0) {
				iDay = 6;
			}
		}

		// Adding a negative day count rolls the month and year back as needed.
		monthCalendar.add(Calendar.DAY_OF_WEEK, -iDay);
	}

	/**
	 * Fills all 42 cells, starting from monthCalendar and moving one day per cell. It returns the
	 * cell that matches selectedCalendar by year, month and day, or null when none does.
	 */
	final CalendarCellView refreshCells() {
		boolean isSelected = selectedCalendar.getTimeInMillis() != 0;
		int selectdYear = selectedCalendar.get(Calendar.YEAR);
		int selectdMonth = selectedCalendar.get(Calendar.MONTH);
		int selectdDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
		iterCalendar.setTimeInMillis(monthCalendar.getTimeInMillis());
		CalendarCellView selectedCellView = null;
		for (int index = 0; index < dayCells.size(); index++) {
			int year = iterCalendar.get(Calendar.YEAR);
			int month = iterCalendar.get(Calendar.MONTH);
			int day = iterCalendar.get(Calendar.DAY_OF_MONTH);
			int iDayOfWeek = iterCalendar.get(Calendar.DAY_OF_WEEK);
			CalendarCellView dayCell = dayCells.get(index);
			boolean isToday = todayCalendar.get(Calendar.YEAR) == year
					&& todayCalendar.get(Calendar.MONTH) == month
					&& todayCalendar.get(Calendar.DAY_OF_MONTH) == day;

			boolean isHoliday;
			isHoliday = (iDayOfWeek == Calendar.SATURDAY || iDayOfWeek == Calendar.SUNDAY) ? true : false;
			isHoliday = (month == Calendar.JANUARY && day == 1) ? true : isHoliday;
			boolean selected = isSelected && selectdDay == day && selectdMonth == month && selectdYear == year;
			dayCell.setSelected(selected);
			boolean hasData = false;
			// hasData needs three things: a true flag at this cell index, a map entry for the
			// index, and that dataList entry containing keyword. A non-null hasDataFlags must have
			// at least as many entries as there are cells.
			if (hasDataFlags != null && hasDataFlags[index] && dataIndexMap != null
					&& dataIndexMap.containsKey(index)) {
				hasData = dataList.get(dataIndexMap.get(index)).contains(keyword);
			}

			if (selected) {
				selectedCellView = dayCell;
			}
			// currentMonth is passed so each cell can compare its own month with the month shown
			// in the title.
			dayCell.setDayData(year, month, day, isToday, isHoliday, currentMonth, hasData);
			iterCalendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		// Asks the whole grid to redraw after every cell has been updated.
		monthContainer.invalidate();
		return selectedCellView;
	}

	/**
	 * 更新题目.
	 */
	private void updateTitle() {
		// MONTH is zero-based, so a value of 0 shows as 1 followed by 月.
		StringBuilder sb = new StringBuilder(50);
		sb.append(monthCalendar.get(Calendar.YEAR)).append("年").append(monthCalendar.get(Calendar.MONTH) + 1)
				.append("月");
		titleView.setText(sb.toString());
	}

	/**
	 * 前一月的.
	 */
	class PrevMonthListener implements Button.OnClickListener {

		/**
		 * Clears the footer text and the selection, then moves to the previous month, wrapping
		 * from January to December of the year before. It realigns the grid, resets gridStart and
		 * gridEnd, and redraws.
		 */
		public void onClick(View v) {
			infoText.setText("");
			selectedCalendar.setTimeInMillis(0);
			currentMonth--;
			if (currentMonth == -1) {
				currentMonth = 11;
				currentYear--;
			}

			// Day 1 is set before the month changes. Otherwise a day such as 31 carried over from
			// the aligned grid start would overflow a shorter month into the month after it.
			monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
			monthCalendar.set(Calendar.MONTH, currentMonth);
			monthCalendar.set(Calendar.YEAR, currentYear);
			monthCalendar.set(Calendar.HOUR_OF_DAY, 0);
			monthCalendar.set(Calendar.MINUTE, 0);
			monthCalendar.set(Calendar.SECOND, 0);
			monthCalendar.set(Calendar.MILLISECOND, 0);
			alignToFirstDay();
			// A clone, so that cell index i stays i days after gridStart even when monthCalendar
			// later moves.
			gridStart = (Calendar) CalendarActivity.monthCalendar.clone();
			gridEnd = getGridEnd(gridStart);
			new IndexLookupThread(CalendarActivity.this).start();
			refreshCells();
		}
	}

	/**
	 * 下一个月.
	 */
	class NextMonthListener implements Button.OnClickListener {

		/**
		 * Follows the same steps as the previous-month listener, wrapping from December to January
		 * of the next year. Here alignToFirstDay is left to zero the hour, minute and second.
		 */
		public void onClick(View v) {
			infoText.setText("");
			selectedCalendar.setTimeInMillis(0);
			currentMonth++;
			if (currentMonth == 12) {
				currentMonth = 0;
				currentYear++;
			}

			monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
			monthCalendar.set(Calendar.MONTH, currentMonth);
			monthCalendar.set(Calendar.YEAR, currentYear);
			alignToFirstDay();
			gridStart = (Calendar) CalendarActivity.monthCalendar.clone();
			gridEnd = getGridEnd(gridStart);
			new NextMonthThread(CalendarActivity.this).start();
			refreshCells();
		}
	}

	/**
	 * Returns today with hour, minute and second zeroed, milliseconds kept, and Monday as the
	 * start of the week.
	 */
	public Calendar getToday() {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.setFirstDayOfWeek(Calendar.MONDAY);
		return today;
	}

	/**
	 * Returns the Monday on or before the first of the current month. It uses the same arithmetic
	 * as the Monday branch of alignToFirstDay, but always starts from the system clock.
	 */
	public Calendar getGridStart() {
		Calendar gridStart = Calendar.getInstance();
		gridStart.set(Calendar.DAY_OF_MONTH, 1);
		gridStart.set(Calendar.HOUR_OF_DAY, 0);
		gridStart.set(Calendar.MINUTE, 0);
		gridStart.set(Calendar.SECOND, 0);
		gridStart.setFirstDayOfWeek(Calendar.MONDAY);
		int gridStartDiff = gridStart.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
		if (gridStartDiff < 0)
			gridStartDiff = 6;
		gridStart.add(Calendar.DAY_OF_WEEK, -gridStartDiff);
		return gridStart;
	}

	/**
	 * Works on a clone, so start is unchanged. 6 * 7 - 1 = 41 days later is the last of the 42
	 * cells.
	 */
	public Calendar getGridEnd(Calendar start) {
		@SuppressWarnings("unused")
		Calendar gridEnd = Calendar.getInstance();
		gridEnd = (Calendar) start.clone();
		gridEnd.add(Calendar.DAY_OF_MONTH, 6 * 7 - 1);
		return gridEnd;
	}
}
