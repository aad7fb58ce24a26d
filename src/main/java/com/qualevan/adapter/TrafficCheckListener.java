/*
 * Stores the checkbox state of a traffic detail row as IsSelected in that row's map in
 * TrafficListAdapter.
 */
package com.qualevan.adapter;

import android.widget.CompoundButton;

import java.util.Map;

class TrafficCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TrafficListAdapter adapter;
	private final int position;

	TrafficCheckListener(TrafficListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Map<String, Object> object = this.adapter.data.get(position);
		
		// The map is removed, updated and put back at the same index, so the list's size and order
		// are unchanged.
		this.adapter.data.remove(position);
		
		object.put("IsSelected", isChecked);
		
		this.adapter.data.add(position, object);
	}

}
