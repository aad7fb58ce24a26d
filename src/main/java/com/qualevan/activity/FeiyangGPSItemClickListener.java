/*
 * Row click handler bound at construction to one GPS list entry; a click hands that entry to the
 * GPS list adapter's openItem.
 */
package com.qualevan.activity;

import android.view.View;

import com.qualevan.bean.FeiyangGPS;

class FeiyangGPSItemClickListener implements android.view.View.OnClickListener {

    final FeiyangGPSActivity.GpsListAdapter owner;
    private final FeiyangGPS.ListData data;

    FeiyangGPSItemClickListener(FeiyangGPSActivity.GpsListAdapter adapter, FeiyangGPS.ListData listData) {
        owner = adapter;
        data = listData;
    }

    @Override
    public void onClick(View view) {
        this.owner.openItem(this.data);

    }

}
