/*
 * Handles a tap on a first-level region: it opens secondLevelLayout and fills secondLevelList with
 * that row's Children, so the choice is made one level down. Each tap builds a fresh second-level
 * adapter and listener on the activity.
 */
package com.qualevan.base;

import android.view.View;
import android.widget.AdapterView;

import com.qualevan.adapter.DestinationAdapter;

import java.util.List;
import java.util.Map;

class RegionItemListener implements AdapterView.OnItemClickListener {
    final ProductListActivity activity;

    RegionItemListener(ProductListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> map = (Map<String, Object>) activity.firstLevelAdapter.getItem(position);
        activity.secondLevelLayout.setVisibility(View.VISIBLE);
        List<Map<String, Object>> secondData = (List<Map<String, Object>>) map.get("Children");
        activity.secondLevelAdapter = new DestinationAdapter(activity, activity.secondLevelList);
        activity.secondLevelAdapter.setData(secondData);
        activity.secondLevelList.setAdapter(activity.secondLevelAdapter);
        // The child listener gets this object, not the activity, and reaches the activity through
        // its field.
        activity.secondLevelList.setOnItemClickListener(new ChildRegionItemListener(this));
    }
}
