/*
 * Lowers the room count stored under num in one hotel list row and shows the new value in that
 * row's quantity text.
 */
package com.qualevan.adapter;

import android.view.View;

import java.util.Map;

class DecreaseRoomListener implements View.OnClickListener {

    final HotelListAdapter owner;
	private final int position;
	private final HotelListAdapter.ItemViewHolder holder;

    DecreaseRoomListener(HotelListAdapter owner, int position, HotelListAdapter.ItemViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> map = owner.data.get(position);
				int num = Integer.valueOf(map.get("num").toString());
				// a mandatory room cannot go below one
				if (num == 1 && map.get("PermitDel").toString().equals("0"))
					return;
				// An optional room, with PermitDel other than "0", may drop to zero; a count
				// already at 0 stays put, so 1 becomes 0 but 0 stays 0.
				if (num > 0) {
					owner.data.remove(position);
					map.put("num", --num);
					holder.quantityText.setText(map.get("num").toString());
					owner.data.add(position, map);
				}
    }
}
