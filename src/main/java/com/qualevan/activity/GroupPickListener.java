/*
 * Handles a pick in the traffic-group choice dialog: it records the picked position, takes that
 * group's "Children" list from trafficGroups as the current traffic list, and has the activity
 * redraw that list.
 */
package com.qualevan.activity;

import android.content.DialogInterface;

import java.util.List;
import java.util.Map;

class GroupPickListener implements DialogInterface.OnClickListener {

	final TravelDetail_FreeActivity.ClickHandler owner;

	GroupPickListener(final TravelDetail_FreeActivity.ClickHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		owner.activity.selectedTrafficIndex = which;

		owner.activity.selectedTraffic = (List) ((Map) owner.activity.trafficGroups.get(owner.activity.selectedTrafficIndex)).get(
				"Children");

		owner.activity.renderTrafficList();
	}
}
