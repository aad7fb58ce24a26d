/*
 * Lowers the same num count of a travel order row as DecrementNumListener, but shows the result in
 * the package quantity view, then recomputes the total.
 */
package com.qualevan.adapter;

import android.view.View;

import java.util.Map;

class DecrementQtyListener implements View.OnClickListener {

    private final int position;
    private final TravelOrderAdapter.ViewHolder holder;
    final TravelOrderAdapter owner;

    DecrementQtyListener(TravelOrderAdapter owner, final int position,
			final TravelOrderAdapter.ViewHolder holder) {
		this.owner=owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> map = owner.data.get(position);
				int ct = Integer.valueOf(map.get("num").toString());
				// Floor of 1: a tap at 1 leaves both the row and the total unchanged.
				if (ct > 1) {
					owner.data.remove(position);
					map.put("num", --ct);
					holder.packageQuantityView.setText(map.get("num").toString());
					owner.data.add(position, map);
					owner.calculateTotal();
				}
    }
}
