/*
 * Opens a chooser screen for the clicked row, chosen by its "childtype". "0" opens the traffic
 * chooser and "1" the hotel chooser. Each receives the adapter's jsonDetail and the row's numeric
 * id. Any other childtype does nothing.
 */
package com.qualevan.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.qualevan.activity.HotelChooseActivity;
import com.qualevan.activity.TrafficChooseActivity;

import java.util.Map;

class TrafficChooseListener implements OnClickListener {
	final TravelListAdapter adapter;
	private final int position;

	TrafficChooseListener(TravelListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Map<String, Object> dataRow = adapter.data.get(position);
		if (dataRow.get("childtype").toString().equals("0")) {
			Intent intent = new Intent(adapter.fragment.getActivity()
					.getApplicationContext(), TrafficChooseActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("jsonDetail", adapter.jsonDetail);
			// trafficId must be numeric text, or NumberFormatException is thrown before the screen
			// opens; hotelId below follows the same rule.
			bundle.putInt("trafficId",
					Integer.valueOf(dataRow.get("trafficId").toString()));
			intent.putExtras(bundle);
			// The request starts from the activity, not the fragment, so the reply with
			// REQUEST_TRAFFIC (2) or REQUEST_HOTEL (3) goes to the activity's onActivityResult.
			adapter.fragment.getActivity().startActivityForResult(intent,
					TravelListAdapter.REQUEST_TRAFFIC);
		}
		if (dataRow.get("childtype").toString().equals("1")) {
			Intent intent = new Intent(adapter.fragment.getActivity()
					.getApplicationContext(), HotelChooseActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("jsonDetail", adapter.jsonDetail);
			bundle.putInt("hotelId",
					Integer.valueOf(dataRow.get("hotelId").toString()));
			intent.putExtras(bundle);
			adapter.fragment.getActivity().startActivityForResult(intent,
					TravelListAdapter.REQUEST_HOTEL);
		}
	}

}
