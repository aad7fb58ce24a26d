/*
 * Confirms CalendarActivity's chosen date. With no selection, or a date before today, it shows a
 * toast. Otherwise it returns the date as year-month-day text under selectData on the launching
 * intent, sets RESULT_OK and finishes.
 */
package com.qualevan.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

class ConfirmClickListener implements View.OnClickListener {
	final CalendarActivity activity;

	ConfirmClickListener(CalendarActivity screen) {
		this.activity = screen;
	}

	public void onClick(View v) {
		if (activity.selectedDate == null) {
			Toast.makeText(activity, "请选择一个出发日期",
					Toast.LENGTH_LONG).show();
		} else if (!activity.selectedDate.before(activity.todayCalendar)) {
			StringBuilder sb = new StringBuilder();
			// No zero padding is applied, and MONTH is shifted up by one, so MONTH 0 with day 5
			// gives year-1-5.
			sb.append(activity.selectedDate.get(Calendar.YEAR)).append("-")
					.append((activity.selectedDate.get(Calendar.MONTH) + 1))
					.append("-")
					.append(activity.selectedDate.get(Calendar.DAY_OF_MONTH));
			Log.i("selectData", sb.toString());
			Intent intent = activity.getIntent();
			Bundle bundle = new Bundle();
			bundle.putString("selectData", sb.toString());
			intent.putExtras(bundle);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			Toast.makeText(activity, "出发日期必须大于当前日期。",
					Toast.LENGTH_LONG).show();
		}
	}
}
