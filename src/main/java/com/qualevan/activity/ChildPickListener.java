/*
 * Handles a pick in the hotel-group choice dialog: it records the picked position, takes that
 * group's "Children" list from hotelGroups as the current hotel list, and has the activity redraw
 * that list.
 */
package com.qualevan.activity;

import android.content.DialogInterface;

import java.util.List;
import java.util.Map;

class ChildPickListener implements DialogInterface.OnClickListener {

	final TravelDetail_FreeActivity.ClickHandler owner;

	ChildPickListener(final TravelDetail_FreeActivity.ClickHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		owner.activity.selectedHotelIndex = which;

		owner.activity.selectedHotel = (List) ((Map) owner.activity.hotelGroups.get(owner.activity.selectedHotelIndex)).get(
				"Children");

		owner.activity.renderHotelList();
	}
}
