/*
 * Click handler for one row of the date popup. It records the row's position as the activity's
 * selected date index, shows the date stored at that position and closes the popup.
 */
package com.qualevan.activity.cruise;

import android.view.View;

import com.qualevan.activity.cruise.Cruise_RoomType_Activity.DatePopup.DateAdapter;
import com.qualevan.bean.cruise.info.DataTime;

class DateTimeItemClickListener implements View.OnClickListener {
	final DateAdapter.RoomTypeDateHolder holder;
	/**
	 * The position is fixed at construction, so each row needs its own listener instance.
	 */
	private final int position;

	DateTimeItemClickListener( DateAdapter.RoomTypeDateHolder holder, int position ) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick( View v ) {
		holder.adapter.popup.activity.selectedDateIndex = position;
		holder.adapter.popup.activity
				.showDateTime(holder.adapter.popup.activity.dateTimes
						.get(position));
		holder.adapter.popup.dismiss();
	}
}
