/*
 * Opens TeamTrip_list_Activity from a section header's more link, passing the section's typeID as
 * TypeID and its typeTitle as param_type_title, using the owning adapter's context.
 */
package com.qualevan.activity.maintab.home;

import android.view.View;

import com.qualevan.activity.team.TeamTrip_list_Activity;
import com.qualevan.bean.main.TripData;

import me.lib.logic.MyIntent;

class TripTypeClickListener implements View.OnClickListener {
	private final TripData data;
	final TripAdapter.TripHolder holder;

	TripTypeClickListener(TripAdapter.TripHolder holder, TripData data) {
		this.holder = holder;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		MyIntent.create(holder.adapter.context,
				TeamTrip_list_Activity.class).put("TypeID", data.typeID)
				.put("param_type_title", data.typeTitle)
				.start();
	}
}
