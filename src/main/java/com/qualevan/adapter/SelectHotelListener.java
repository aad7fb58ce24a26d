/*
 * Handles the choose button on a hotel title row. It marks that row picked, returns its ID as the
 * HotelId extra in the activity result, and finishes the activity.
 */
package com.qualevan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.Map;

class SelectHotelListener implements View.OnClickListener {
	final HotelListAdapter owner;
	private final int position;

    SelectHotelListener(HotelListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only type "0" rows are touched: the tapped one gets IsSelected true and every other
        // title row false.
        for (int i = 0; i < owner.data.size(); i++) {
				Map<String, Object> m = owner.data.get(i);
				if (m.get("type").toString().equals("0")) {
					if (i != position)
						m.put("IsSelected", false);
					else
						m.put("IsSelected", true);
					owner.data.remove(i);
					owner.data.add(i, m);
				}
			}
			Map<String, Object> map = owner.data.get(position);
			Log.i("eoe", map.get("ID").toString());
			// Needs the adapter's activity, which only the Activity constructor sets.
			Intent intent = owner.activity.getIntent();
			intent.putExtra("HotelId", map.get("ID").toString());
			// The hotel ID goes back on the activity's own intent before
			// the activity finishes.
			owner.activity.setResult(Activity.RESULT_OK, intent);
			owner.activity.finish();
    }
}
