/*
 * Hosts a CalendarPickerView, configured by the type extra, and returns a chosen date, a date
 * range or a booking step to the caller. parseExtras reads the type and, for types 2, 4, 5 and 6,
 * turns the dateTime JSON array into CalendarDay entries. onCreate then sets up the picker for
 * that type: a free single date, a date among highlighted departure days, a start and end pair, or
 * a booking variant with a footer. The done button calls submitSelection, which either shows a
 * toast or acts on the type's result. That method reads package-visible fields such as
 * selectedDateText, selectedItem, selectedPosition, startDate and endDate, none of which this
 * class assigns beyond their initial values.
 */
package com.qualevan.calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualevan.R;
import com.qualevan.calendar.view.CalendarDay;
import com.qualevan.calendar.view.CalendarPickerView;
import com.qualevan.calendar.view.DateFormatter;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.util.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarPickActivity extends Activity {

	/**
	 * Values that parseExtras, onCreate and submitSelection compare with equals, so the type extra
	 * must be one of these exact strings.
	 */
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_BOOK_INTENT = "bookIntent";
	public static final String EXTRA_POSITION = "position";
	public static final String TYPE_SINGLE_1 = "1";
	public static final String TYPE_2 = "2";
	public static final String TYPE_RANGE_3 = "3";
	public static final String TYPE_4 = "4";
	public static final String TYPE_5 = "5";
	public static final String TYPE_6 = "6";
	/**
	 * Departure days parsed from the dateTime JSON. Types 1 and 3 leave it null.
	 */
	private Collection<CalendarDay> dateItems;
	private Activity activity;
	private Intent bookIntent;
	CalendarPickerView pickerView;
	Button startDateButton;
	TextView startDateText;
	Button endDateButton;
	TextView endDateText;
	private AlertDialog dialog;
	String selectedDateText = null;
	/**
	 * Sent as the position extra of bookIntent for type 4, and as selectId for type 5.
	 */
	int selectedPosition = 0;
	Date startDate = null;
	Date endDate = null;
	int selectionMode = 1;
	CalendarDay selectedItem = null;
	private String type = null;
	private String dateTimeJson = null;
	public String currentDateTime = null;
	public TextView doneButton = null;
	public int selectedCount = 0;
	private View footerView;

	private CalendarPickerView calendarView;

	private LinearLayout rangeLayout;

	/**
	 * parseExtras must run first, because every branch below reads type and types 2, 4 and 5 read
	 * dateItems. A JSONException is only printed, so the setup continues with whatever entries
	 * were parsed before the error.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sample_calendar_picker);
		activity = this;
		try {
			this.parseExtras();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HeaderHelper header = new HeaderHelper(activity);
		header.setTitle("查看团期");
		header.setBackVisible(true);
		calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);

		// Holds the current time. Only its month is passed to initMonths.
		Calendar nextYear = Calendar.getInstance();
		if (type.equals(TYPE_SINGLE_1)) {
			calendarView
					.initMonths(nextYear.get(Calendar.MONTH))
					.inMode(CalendarPickerView.SelectionMode.SINGLE)
					.withSelectedDate(new Date());
			calendarView.setOnDateSelectedListener(new ShowFormattedDateListener(this));
		} else if (type.equals(TYPE_2)) {
			@SuppressWarnings("unchecked")
			int[] footPostion = CalendarDates.earliestYearMonth(dateItems);
			calendarView
					.initDays(dateItems, footPostion[1], footPostion[0])
					.inMode(CalendarPickerView.SelectionMode.SINGLE)
					.withSelectedDate(new Date())
					.withHighlightedDays(dateItems);
			calendarView.setOnDateSelectedListener(new SelectedDateListener(this));
		} else if (type.equals(TYPE_RANGE_3)) {
			// The range row is shown only for this type. The start button begins with the red
			// background.
			rangeLayout = (LinearLayout) findViewById(R.id.ll_selected_two_day);
			rangeLayout.setVisibility(LinearLayout.VISIBLE);
			startDateButton = (Button) this.findViewById(R.id.bt_start_date);
			startDateButton.setBackgroundResource(R.drawable.bt_red);
			startDateButton.setOnClickListener(new StartTabClickListener(this));
			startDateText = (TextView) this.findViewById(R.id.tv_start_date);
			endDateButton = (Button) this.findViewById(R.id.bt_end_date);
			endDateButton.setOnClickListener(new EndTabClickListener(this));
			endDateText = (TextView) this.findViewById(R.id.tv_end_date);
			// The picker selects one day at a time. The range itself is kept in startDate and
			// endDate, which submitSelection checks.
			calendarView
					.initMonths(nextYear.get(Calendar.MONTH))
					.inMode(CalendarPickerView.SelectionMode.SINGLE)
					.withSelectedDate(new Date());
			calendarView.setOnDateSelectedListener(new RangeSelectListener(this));
		} else if (type.equals(TYPE_4)) {
			footerView = getLayoutInflater().inflate(R.layout.bottom_calendar_teamtrip_zsh, null);
			calendarView.addFooterView(footerView);
			@SuppressWarnings("unchecked")
			int[] footPostion = CalendarDates.earliestYearMonth(dateItems);
			calendarView
					.initDays(dateItems, footPostion[1], footPostion[0])
					.inMode(CalendarPickerView.SelectionMode.SINGLE)
					.withSelectedDate(new Date())
					.withHighlightedDays(dateItems);
			// Type 4 hides the done button, although it still receives its click listener below.
			View view = this.findViewById(R.id.done_button);
			view.setVisibility(View.GONE);
			calendarView.setOnDateSelectedListener(new SelectedDateMonthListener(this));
		} else if (type.equals(TYPE_5)) {
			footerView = getLayoutInflater().inflate(R.layout.bottom_calendar_teamtrip_zsh, null);
			calendarView.addFooterView(footerView);
			Date cur;
			// Type 5 preselects currentDateTime only when it is present, is not the prompt string,
			// and parses as a date. Otherwise it preselects today.
			if (currentDateTime != null
					&& !currentDateTime.equals("选择计划出游日期")
					&& DateFormatter.isDate(currentDateTime)) {
				cur = DateFormatter.parseDate(currentDateTime);
			} else
				cur = new Date();
			int[] endYearMonth = CalendarDates.earliestYearMonth(dateItems);
			calendarView
					.initDays(dateItems, endYearMonth[1], endYearMonth[0])
					.inMode(CalendarPickerView.SelectionMode.SINGLE)
					.withSelectedDate(cur)
					.withHighlightedDays(dateItems);
			calendarView.setOnDateSelectedListener(new MonthSelectListener(this));
		}
		// Attached for every type, in addition to the type-specific date listener.
		calendarView.setOnCellClickedListener(new SubmitOnInvalidateListener(this));
		doneButton = (TextView) this.findViewById(R.id.done_button);
		doneButton.setOnClickListener(new PickConfirmClickListener(this));
	}

	/**
	 * Checks the selection according to type and shows a toast when it is incomplete. For types 1,
	 * 2, 3 and 5, success puts the extras on the launching intent, sets RESULT_OK and finishes.
	 * For type 4, success starts bookIntent and keeps this screen open.
	 */
	final void submitSelection() {
		if (type.equals(TYPE_SINGLE_1)) {
			if (selectedDateText == null) {
				Toast.makeText(activity, "请选择一个出发日期", Toast.LENGTH_LONG).show();
			} else {
				Log.i("selectData", selectedDateText);
				Intent intent = this.getIntent();
				Bundle bundle = new Bundle();
				bundle.putString("selectData", selectedDateText);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		} else if (type.equals(TYPE_2)) {
			if (selectedItem == null) {
				Toast.makeText(activity, "请选择一个出发日期", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = this.getIntent();
				Bundle bundle = new Bundle();
				// Type 2 returns the formatted date together with the chosen day's id and product
				// id.
				bundle.putString("selectData", DateFormatter.formatDate(selectedItem.getDate()));
				bundle.putInt("id", selectedItem.getId());
				bundle.putString("PPRODID", selectedItem.productId);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		} else if (type.equals(TYPE_RANGE_3)) {
			if (startDate == null) {
				Toast.makeText(activity, "请选择一个出发日期", Toast.LENGTH_LONG).show();
			} else if (endDate == null) {
				Toast.makeText(activity, "请选择一个结束日期", Toast.LENGTH_LONG).show();
			} else if (startDate.after(endDate)) {
				Toast.makeText(activity, "开始日期必须小于结束日期", Toast.LENGTH_LONG).show();
			} else {
				Log.i("selectData", DateFormatter.formatDate(startDate) + " " + DateFormatter.formatDate(endDate));
				Intent intent = this.getIntent();
				Bundle bundle = new Bundle();
				bundle.putString("startDate", DateFormatter.formatDate(startDate));
				bundle.putString("endDate", DateFormatter.formatDate(endDate));
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		} else if (type.equals(TYPE_4)) {
			// Type 4 does nothing when no day is chosen. A day with zero seats opens the dialog
			// instead of booking.
			if (selectedItem != null) {
				if (selectedItem.getSiteNums() == 0) {
					CommonUtils.showInsufficientBalanceDialog(activity, "4000000000");
				} else {
					if (bookIntent != null) {
						bookIntent.putExtra(EXTRA_POSITION, selectedPosition);
						startActivity(bookIntent);
					}
				}
			}
		} else if (type.equals(TYPE_5)) {
			if (selectedItem == null) {
				Toast.makeText(activity, "请选择一个出发日期", Toast.LENGTH_LONG).show();
			} else {
				// Uses the same seat check as type 4, but returns only selectedPosition, under
				// selectId.
				if (selectedItem.getSiteNums() == 0) {
					CommonUtils.showInsufficientBalanceDialog(activity, "4000000000");
				} else {
					Intent intent = this.getIntent();
					Bundle bundle = new Bundle();
					bundle.putInt("selectId", selectedPosition);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
	}

	/**
	 * Every array element needs StartTime. Types 2, 4 and 5 also need DefaultPrice, type 2 needs
	 * PPRODID, and types 4 and 5 need SiteNums as an integer string. A missing key raises
	 * JSONException, which onCreate catches. Types 2 and 6 pass a fixed count of 1 with false,
	 * while types 4 and 5 pass SiteNums with true.
	 */
	private void parseExtras() throws JSONException {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		type = extras.getString(EXTRA_TYPE);
		if (type.equals(TYPE_2)) {
			dateTimeJson = extras.getString("dateTime");
			dateItems = new ArrayList<CalendarDay>();
			JSONArray jsonArray = new JSONArray(dateTimeJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CalendarDay item = new CalendarDay(i, DateFormatter.parseDate(jsonObject
						.get("StartTime").toString()), jsonObject.get(
						"DefaultPrice").toString(), 1, false);
				item.productId = jsonObject.getString("PPRODID");
				dateItems.add(item);
			}
		} else if (type.equals(TYPE_4)) {
			dateTimeJson = extras.getString("dateTime");
			currentDateTime = extras.getString("currentDateTime");
			bookIntent = extras.getParcelable("bookIntent");
			dateItems = new ArrayList<CalendarDay>();
			JSONArray jsonArray = new JSONArray(dateTimeJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CalendarDay item = new CalendarDay(i, DateFormatter.parseDate(jsonObject
						.get("StartTime").toString()), jsonObject.get(
						"DefaultPrice").toString(), Integer
						.valueOf(jsonObject.get("SiteNums").toString()).intValue(), true);
				dateItems.add(item);
			}
		} else if (type.equals(TYPE_5)) {
			dateTimeJson = extras.getString("dateTime");
			currentDateTime = extras.getString("currentDateTime");
			dateItems = new ArrayList<CalendarDay>();
			JSONArray jsonArray = new JSONArray(dateTimeJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CalendarDay item = new CalendarDay(i, DateFormatter.parseDate(jsonObject
						.get("StartTime").toString()), jsonObject.get(
						"DefaultPrice").toString(), Integer
						.valueOf(jsonObject.get("SiteNums").toString()).intValue(), true);
				dateItems.add(item);
			}
		} else if (type.equals(TYPE_6)) {
			dateTimeJson = extras.getString("dateTime");
			dateItems = new ArrayList<CalendarDay>();
			JSONArray jsonArray = new JSONArray(dateTimeJson);
			System.out.println(jsonArray.toString());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CalendarDay item = new CalendarDay(i, DateFormatter.parseDate(jsonObject
						.get("StartTime").toString()),"", 1, false);
				dateItems.add(item);
			}
		}
	}

	/**
	 * When the dialog is showing, the picker's dimensions are reset before the superclass applies
	 * the change. The refresh is posted to the picker's queue, so it runs after the new
	 * configuration is in place.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		final boolean isTablet = dialog != null && dialog.isShowing();
		if (isTablet) {
			pickerView.resetDimensions();
		}
		super.onConfigurationChanged(newConfig);
		if (isTablet) {
			pickerView.post(new PickerRefreshTask(this));
		}
	}
}
