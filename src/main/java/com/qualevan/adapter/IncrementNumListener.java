/*
 * Raises the num count of one travel order row by one, e.g. 1 to 2, shows it in the row's
 * quantityView and recomputes the order total.
 */
package com.qualevan.adapter;

import android.view.View;

import java.util.Map;

class IncrementNumListener implements View.OnClickListener {

		private final int position;
    final TravelOrderAdapter owner;
    private final TravelOrderAdapter.ViewHolder holder;

    IncrementNumListener(TravelOrderAdapter owner, final int position,
			final TravelOrderAdapter.ViewHolder holder) {
		    this.owner=owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> map = owner.data.get(position);
        // Removing the map and adding it back at the same index keeps the list order; only the map
        // itself changes.
        owner.data.remove(position);
				map.put("num", Integer.valueOf(map.get("num")
						.toString()) + 1);
        holder.quantityView.setText(map.get("num").toString());
        owner.data.add(position, map);
        owner.calculateTotal();
    }
}
