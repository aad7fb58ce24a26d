/*
 * On an attraction click, opens DestinationDetail_Index_Activity with GaddrID as a string and the
 * destination as Title; both come from lineInfo, so every item opens the same destination.
 */
package com.qualevan.activity;

import android.view.View;

import me.lib.logic.MyIntent;

class DestinationOpenListener implements View.OnClickListener {

	final ALineInfo_Detail_Activity.AttractionAdapter.AttractionViewHolder owner;

	DestinationOpenListener(final ALineInfo_Detail_Activity.AttractionAdapter.AttractionViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MyIntent.create(owner.adapter.context, DestinationDetail_Index_Activity.class)
				.put("GaddrID", "" + owner.adapter.activity.lineInfo.data.GADDRID)
				.put("Title", owner.adapter.activity.lineInfo.data.Destination).start();
	}
}
