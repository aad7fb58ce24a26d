/*
 * Writes a room row's check box state into its IsSelected entry, so the next bind of that row
 * restores it.
 */
package com.qualevan.adapter;

import android.widget.CompoundButton;

import java.util.Map;

class HotelCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final HotelListAdapter owner;
	private final int position;

    HotelCheckedListener(HotelListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Map<String, Object> map = owner.data.get(position);
        // Removing the map and adding it back at the same index leaves list order and size
        // unchanged.
        owner.data.remove(position);
        map.put("IsSelected", isChecked);
        owner.data.add(position, map);
    }
}
