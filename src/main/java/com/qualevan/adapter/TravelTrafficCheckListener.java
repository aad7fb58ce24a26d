/*
 * Writes a traffic row's checkbox state into its "IsSelected" entry and puts the same map back at
 * its index, so the list's size and order stay unchanged.
 */
package com.qualevan.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import java.util.Map;

class TravelTrafficCheckListener implements OnCheckedChangeListener {
	final TravelListAdapter adapter;
	private final int position;

	TravelTrafficCheckListener(TravelListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Map<String, Object> dataRow = adapter.data.get(position);
		adapter.data.remove(position);
		dataRow.put("IsSelected", isChecked);
		adapter.data.add(position, dataRow);
	}
}
