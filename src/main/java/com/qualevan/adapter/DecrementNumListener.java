/*
 * Lowers the num count of one travel order row by one, shows it in the row's quantityView and
 * recomputes the order total.
 */
package com.qualevan.adapter;

import android.view.View;

import java.util.Map;

class DecrementNumListener implements View.OnClickListener {

    private final int position;
    private final TravelOrderAdapter.ViewHolder holder;
	final TravelOrderAdapter owner;

    DecrementNumListener(TravelOrderAdapter owner, final int position,
			final TravelOrderAdapter.ViewHolder holder) {
		this.owner=owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> map = owner.data.get(position);
		int num = Integer.valueOf(map.get("num").toString());
		// The count never goes below 1: 2 becomes 1, while a tap at 1 changes nothing and skips
		// the total.
		if (num > 1) {
			owner.data.remove(position);
			map.put("num", --num);
			holder.quantityView.setText(map.get("num").toString());
			owner.data.add(position, map);
			owner.calculateTotal();
		}
    }
}
