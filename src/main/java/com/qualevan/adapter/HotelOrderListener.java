/*
 * Builds a one-item purchase order from the clicked hotel room row and opens the order screen with
 * it. The row's fields go into a single hotel entry, and the traffic and meal arrays stay empty.
 * Trip-wide values come from parsing the adapter's jsonDetail string. The whole order travels as a
 * JSON string in the "Buy" extra.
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

class HotelOrderListener implements OnClickListener {
	final TravelListAdapter adapter;
	private final int position;

	HotelOrderListener(TravelListAdapter adapter, int position) {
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
			JSONObject hotel = new JSONObject();
			// org.json's put drops the key when the value is null, so any field absent from the
			// row is left out of the entry instead of being written as null.
			hotel.put("ID", dataRow.get("ID"));
			hotel.put("PPRODID", dataRow.get("PPRODID"));
			hotel.put("DefaultPrice", dataRow.get("DefaultPrice"));
			hotel.put("ChildPrice", dataRow.get("ChildPrice"));
			hotel.put("PPROD1Title", dataRow.get("PPROD1Title"));
			hotel.put("num", dataRow.get("num"));
			hotel.put("FatherID", dataRow.get("FatherID"));
			hotel.put("FatherTitle", dataRow.get("FatherTitle"));
			hotel.put("Title", dataRow.get("FatherTitle"));
			hotel.put("StayNums", dataRow.get("StayNums"));
			hotelList.put(hotel);
			JSONObject jsonDetail = new JSONObject(adapter.jsonDetail);
			JSONArray parent = new JSONArray();
			JSONObject father = new JSONObject();
			// The traveller block is fixed at one adult and no children; the adapter's adult and
			// child counts are not read here.
			father.put("AdultCount", 1);
			father.put("ChildCount", 0);
			father.put("StartTime", jsonDetail.get("dateTime"));
			parent.put(father);
			order.put("orderPlane", 2);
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
