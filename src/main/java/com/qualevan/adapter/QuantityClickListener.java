/*
 * Click handler bound to one row of a TravelListAdapter; it adds one to that row's "num" and shows
 * the new count in the holder's hotelQuantity view.
 */
package com.qualevan.adapter;

import android.view.View;

import java.util.Map;

class QuantityClickListener implements View.OnClickListener{
	private final TravelListAdapter adapter;
	private final int position;  
    private final TravelListAdapter.ViewHolder holder;  

    QuantityClickListener(TravelListAdapter adapter, int position, TravelListAdapter.ViewHolder holder) {  
        this.adapter = adapter;
        this.position = position;  
        this.holder = holder;  
    }  

	public void onClick(View v) {
		Map<String, Object> map = adapter.data.get(position);
		// Removing and re-inserting the same map at the same index leaves the list order
		// unchanged, and the map itself is updated in place, e.g. "2" becomes 3.
		adapter.data.remove(position);
		int qty = Integer.valueOf(map.get("num").toString());
		qty++;
		map.put("num", qty);
		holder.hotelQuantity.setText(map.get("num").toString());

		adapter.data.add(position, map);
	}
	
}
