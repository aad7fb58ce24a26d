/*
 * Lowers a meal row's "num" by one on each click and shows the new value in the row's quantity
 * text. Its only floor is zero.
 */
package com.qualevan.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.Map;

class MealDecreaseListener implements OnClickListener {
	final TravelListAdapter adapter;
	private final int position;
	private final TravelListAdapter.ViewHolder holder;

	MealDecreaseListener(TravelListAdapter adapter, int position,
			TravelListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Map<String, Object> dataRow = adapter.data.get(position);
		int quantity = Integer.valueOf(dataRow.get("num").toString());
		// At 0 the click changes nothing, so the count stays non-negative.
		if (quantity > 0) {
			quantity -= 1;
			dataRow.put("num", quantity);
			adapter.data.remove(position);
			adapter.data.add(position, dataRow);
			holder.mealQuantity.setText(String.valueOf(quantity));
		}
	}
}
