/*
 * Lowers a hotel room row's "num" by one on each click and shows the new count in that row's
 * quantity text, which the listener reaches through its holder.
 */
package com.qualevan.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.Map;

class HotelDecreaseListener implements OnClickListener {
	final TravelListAdapter adapter;
	private final int position;
	private final TravelListAdapter.ViewHolder holder;

	HotelDecreaseListener(TravelListAdapter adapter, int position,
			TravelListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Map<String, Object> dataRow = adapter.data.get(position);
		int quantity = Integer.valueOf(dataRow.get("num").toString());
		// A room that may not be deleted keeps at least one unit
		if (!(quantity == 1 && dataRow.get("PermitDel").toString().equals("0"))) {
			// Example: num 1 with PermitDel "1" drops to 0. A num of 0 is left alone, so the count
			// never goes negative.
			if (quantity > 0) {
				adapter.data.remove(position);
				quantity -= 1;
				dataRow.put("num", quantity);
				holder.hotelQuantity
						.setText(dataRow.get("num").toString());
				adapter.data.add(position, dataRow);
			}
		}
	}
}
