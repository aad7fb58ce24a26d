/*
 * Raises the num count of one hotel room row by one with no upper limit, e.g. 2 to 3, and shows it
 * in the row's quantity text.
 */
package com.qualevan.adapter;

import android.view.View;

import java.util.Map;

class IncreaseRoomListener implements View.OnClickListener {

		final HotelListAdapter owner;
		private final int position;
		private final HotelListAdapter.ItemViewHolder holder;

    IncreaseRoomListener(HotelListAdapter owner, int position, HotelListAdapter.ItemViewHolder holder) {
        this.owner = owner;
				this.position = position;
				this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> map = owner.data.get(position);
				owner.data.remove(position);
				// num is parsed from its text form and stored back as an Integer.
				map.put("num", Integer.valueOf(map.get("num").toString()) + 1);
				holder.quantityText.setText(map.get("num").toString());
				owner.data.add(position, map);
    }
}
