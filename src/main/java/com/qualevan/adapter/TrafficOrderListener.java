/*
 * Builds a one-item purchase order from the clicked traffic row and opens the order screen with
 * it. The row's fields form a single traffic entry, and the hotel and meal arrays stay empty. The
 * date id, titles and trip ID come from parsing the adapter's jsonDetail string. The order is
 * handed over as a JSON string in the "Buy" extra.
 */
package com.qualevan.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.qualevan.activity.free.Travel_Free_TakeOrder_Activity;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TrafficOrderListener implements OnClickListener {
	final TravelListAdapter adapter;
	private final int position;

	TrafficOrderListener(TravelListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		try {
			Map<String, Object> dataRow = adapter.data.get(position);
			JSONObject order = new JSONObject();
			JSONArray trafficList = new JSONArray();
			JSONArray hotelList = new JSONArray();
			JSONArray mealList = new JSONArray();
			JSONObject traffic = new JSONObject();
			traffic.put("ID", dataRow.get("ID"));
			traffic.put("PPRODID", dataRow.get("PPRODID"));
			traffic.put("DefaultPrice", dataRow.get("DefaultPrice"));
			traffic.put("ChildPrice", dataRow.get("ChildPrice"));
			// TrifficMode is copied as stored in the row, not in the 去程/回程 text that getView
			// displays.
			traffic.put("TrifficMode", dataRow.get("TrifficMode"));
			traffic.put("PostponeDay", dataRow.get("PostponeDay"));
			traffic.put("BeginPlace", dataRow.get("BeginPlace"));
			traffic.put("ArrivePlace", dataRow.get("ArrivePlace"));
			trafficList.put(traffic);
			JSONObject jsonDetail = new JSONObject(adapter.jsonDetail);
			JSONArray parent = new JSONArray();
			JSONObject father = new JSONObject();
			// The traveller block is fixed at one adult and no children, whatever counts the
			// adapter holds.
			father.put("AdultCount", 1);
			father.put("ChildCount", 0);
			father.put("StartTime", jsonDetail.get("dateTime"));
			parent.put(father);
			order.put("orderPlane", 1);
			order.put("Traffic", trafficList);
			order.put("Hotel", hotelList);
			order.put("Meal", mealList);
			order.put("WarmPrompt", jsonDetail.get("WarmPrompt"));
			order.put("WebTitle", jsonDetail.get("WebTitle"));
			order.put("ID", jsonDetail.get("ID"));
			order.put("PPRODID", jsonDetail.get("dateTimeId"));
			order.put("IsSingeOrder", 1);
			order.put("Father", parent);
			System.out.println(order);
			Intent intent = new Intent(adapter.fragment.getActivity()
					.getApplicationContext(),
					Travel_Free_TakeOrder_Activity.class);
			intent.putExtra("Buy", order.toString());
			adapter.fragment.getActivity().startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
