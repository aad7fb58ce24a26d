package com.qualevan.activity;

import android.view.View;

import com.qualevan.bean.FeiyangGPS;

class FeiyangGPSNestedItemClickListener implements android.view.View.OnClickListener {

    final FeiyangGPSActivity.GpsListAdapter.NestedCell owner;
    private final FeiyangGPS.ListData data;

    FeiyangGPSNestedItemClickListener(FeiyangGPSActivity.GpsListAdapter.NestedCell cell, FeiyangGPS.ListData listData) {
        owner = cell;
        data = listData;
    }

    /**
     * Same as the row listener, but the item is opened through the nested cell's adapter.
     */
    @Override
    public void onClick(View view) {
        owner.adapter.openItem(data);
    }

}
