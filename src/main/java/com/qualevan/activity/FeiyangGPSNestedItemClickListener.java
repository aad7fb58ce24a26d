package com.qualevan.activity;

import android.view.View;

import com.qualevan.bean.FeiyangGPS;

class FeiyangGPSNestedItemClickListener implements android.view.View.OnClickListener {

    final FeiyangGPSActivity.GpsListAdapter.GpsRowHolder owner;
    private final FeiyangGPS.ListData data;

    FeiyangGPSNestedItemClickListener(FeiyangGPSActivity.GpsListAdapter.GpsRowHolder cell, FeiyangGPS.ListData listData) {
        owner = cell;
        data = listData;
    }

    /**
     * Same as the row listener, but the item is opened through the row holder's adapter.
     */
    @Override
    public void onClick(View view) {
        owner.adapter.openItem(data);
    }

}
