/*
 * Click handler that opens DestinationInfoList_Activity with AddrType "1", using the host's
 * activity field as the Intent context and the host to start it.
 */
package com.qualevan.activity.strategy;

import android.content.Intent;
import android.view.View;

import com.qualevan.activity.DestinationInfoList_Activity;

class ForeignMoreClickListener implements View.OnClickListener {
	final Strategy_Destination_Activity activity;

	ForeignMoreClickListener(Strategy_Destination_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, DestinationInfoList_Activity.class);
		intent.putExtra("AddrType", "1");
		activity.startActivity(intent);
	}
}
