/*
 * Creates a new date popup on every click and toggles it against the activity's collectionIcon
 * view. No popup state carries over between clicks.
 */
package com.qualevan.activity.cruise;

import android.view.View;

import com.qualevan.activity.cruise.Cruise_RoomType_Activity.DatePopup;

class RoomTypeClickListener implements View.OnClickListener {
	final Cruise_RoomType_Activity activity;

	RoomTypeClickListener( Cruise_RoomType_Activity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		DatePopup dateTimePopup = activity.new DatePopup(activity.activity);
		dateTimePopup.toggle(activity.collectionIcon);
	}
}
