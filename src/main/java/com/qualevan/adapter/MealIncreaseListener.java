/*
 * Raises a meal row's "num" by one on each click, with no upper limit, and shows the new value in
 * the row's quantity text.
 */
package com.qualevan.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.Map;

class MealIncreaseListener implements OnClickListener {
	final TravelListAdapter adapter;
	private final int position;
	private final TravelListAdapter.ViewHolder holder;

	MealIncreaseListener(TravelListAdapter adapter, int position,
			TravelListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Map<String, Object> dataRow = adapter.data.get(position);
		// Going through toString lets num be stored either as an Integer or as numeric text.
		int quantity = Integer.valueOf(dataRow.get("num").toString());
		quantity++;
		dataRow.put("num", quantity);
		adapter.data.remove(position);
		adapter.data.add(position, dataRow);
		holder.mealQuantity.setText(String.valueOf(quantity));

	}

}
