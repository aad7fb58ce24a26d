/*
 * Handles a tap on a second-level region row: the row's ID becomes the activity's destination
 * filter, its Title labels the first tab, the destination panel and overlay close, and the product
 * list reloads.
 */
package com.qualevan.base;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class ChildRegionItemListener implements AdapterView.OnItemClickListener {
    final RegionItemListener regionListener;

    ChildRegionItemListener(RegionItemListener regionListener) {
        this.regionListener = regionListener;
    }

    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> map = (Map<String, Object>) regionListener.activity.secondLevelAdapter.getItem(position);
        // An ID of 0 is stored as -1, the activity's value for no destination; e.g. "0" gives -1
        // and "37" gives 37.
        if (Integer.valueOf(map.get("ID").toString()) == 0)
            regionListener.activity.destinationId = -1;
        else
            regionListener.activity.destinationId = Integer.valueOf(map.get("ID").toString());
        regionListener.activity.firstTabText.setText(map.get("Title").toString());
        regionListener.activity.destinationLayout.setVisibility(View.GONE);
        regionListener.activity.optionPopup.setVisibility(View.GONE);
        regionListener.activity.refreshProductList();
    }
}
