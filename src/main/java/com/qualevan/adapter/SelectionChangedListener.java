/*
 * Stores a travel order row's check box state under IsSelected and recomputes the order total, so
 * selecting or clearing a row changes the sum at once.
 */
package com.qualevan.adapter;

import android.widget.CompoundButton;

import java.util.Map;

class SelectionChangedListener implements CompoundButton.OnCheckedChangeListener {

		final TravelOrderAdapter owner;
		private final int position;

    SelectionChangedListener(TravelOrderAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Map<String, Object> map = owner.data.get(position);
        map.put("IsSelected", isChecked);
        owner.data.remove(position);
        owner.data.add(position, map);
        owner.calculateTotal();
    }
}
