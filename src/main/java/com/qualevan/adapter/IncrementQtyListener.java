/*
 * Raises the same num count as IncrementNumListener but shows it in the package quantity view, so
 * both listeners change one shared value per row.
 */
package com.qualevan.adapter;

import android.view.View;

import java.util.Map;

class IncrementQtyListener implements View.OnClickListener {

    private final int position;
    private final TravelOrderAdapter.ViewHolder holder;
    final TravelOrderAdapter owner;
    IncrementQtyListener(TravelOrderAdapter owner, final int position,
			final TravelOrderAdapter.ViewHolder holder) {
		    this.owner=owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> map = owner.data.get(position);
        owner.data.remove(position);
				map.put("num", Integer.valueOf(map.get("num")
						.toString()) + 1);
        holder.packageQuantityView.setText(map.get("num").toString());
        owner.data.add(position, map);
        // The total is recomputed after every tap, since there is no upper limit.
        owner.calculateTotal();
    }
}
