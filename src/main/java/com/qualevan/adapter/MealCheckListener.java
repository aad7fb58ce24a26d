/*
 * Stores a meal checkbox's new state under "IsSelected" in the adapter's row. getView casts that
 * entry back to Boolean to set the box when the row is bound again.
 */
package com.qualevan.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import java.util.Map;

class MealCheckListener implements OnCheckedChangeListener {
	final TravelListAdapter adapter;
	private final int position;

	MealCheckListener(TravelListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Map<String, Object> dataRow = adapter.data.get(position);
		dataRow.put("IsSelected", isChecked);
		adapter.data.remove(position);
		adapter.data.add(position, dataRow);
	}

}
