/*
 * Builds a one-item purchase order from the clicked meal row and opens the order screen with it.
 * The row's fields form a single meal entry, and the traffic and hotel arrays stay empty. Dates,
 * titles and ids come from parsing the adapter's jsonDetail string. The order is passed as a JSON
 * string in the "Buy" extra.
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

class MealOrderListener implements OnClickListener {
	final TravelListAdapter adapter;
	private final int position;

	MealOrderListener(TravelListAdapter adapter, int position) {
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
			JSONObject meal = new JSONObject();
			meal.put("ID", dataRow.get("ID"));
			meal.put("DefaultPrice", dataRow.get("DefaultPrice"));
			meal.put("Title", dataRow.get("Title"));
			meal.put("num", dataRow.get("num"));
			// IsForbid and PackageCount go through toString. A row missing either one throws a
			// NullPointerException, which the JSONException catch does not cover.
			meal.put("IsForbid", dataRow.get("IsForbid").toString());
			meal.put("PackageCount", dataRow.get("PackageCount").toString());
			mealList.put(meal);
			JSONObject jsonDetail = new JSONObject(adapter.jsonDetail);
			JSONArray parent = new JSONArray();
			JSONObject father = new JSONObject();
			father.put("AdultCount", 1);
			father.put("ChildCount", 0);
			father.put("StartTime", jsonDetail.get("dateTime"));
			parent.put(father);
			// The value here is 0, while the traffic and hotel order listeners send 1 and 2. The
			// rest of the order layout is the same in all three.
			order.put("orderPlane", 0);
			order.put("Traffic", trafficList);
			order.put("Hotel", hotelList);
			order.put("Meal", mealList);
			order.put("WarmPrompt", jsonDetail.get("WarmPrompt"));
			order.put("WebTitle", jsonDetail.get("WebTitle"));
			order.put("ID", jsonDetail.get("ID"));
			order.put("PPRODID", jsonDetail.get("dateTimeId"));
			order.put("Father", parent);
			order.put("IsSingeOrder", 1);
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
