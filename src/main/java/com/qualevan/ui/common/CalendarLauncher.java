/*
 * Opens the calendar picker for a result, passing type "5", the date being picked and the current
 * date. The answer reaches the caller's onActivityResult under request code 1.
 */
package com.qualevan.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qualevan.calendar.CalendarPickActivity;

public class CalendarLauncher {

	private static final int requestCode=1;
	
	public static void openCalendarPicker(Activity activity,String forDate,String currentDate) {
		Intent i=new Intent(activity,CalendarPickActivity.class);
		Bundle d=new Bundle();
		d.putString("type", "5");
		d.putString("dateTime", forDate);
		d.putString("currentDateTime", currentDate);
		i.putExtras(d);
		activity.startActivityForResult(i, CalendarLauncher.requestCode);
	}
}
