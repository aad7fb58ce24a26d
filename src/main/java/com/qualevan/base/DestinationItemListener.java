/*
 * Handles a tap on a first-level row when the list was set up by setupDestinationList: the row's
 * ID becomes the destination filter, its Title labels the first tab, the panel and overlay close,
 * and the products reload.
 */
package com.qualevan.base;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class DestinationItemListener implements AdapterView.OnItemClickListener {
    final ProductListActivity activity;

    DestinationItemListener(ProductListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> map = (Map<String, Object>) activity.firstLevelAdapter.getItem(position);
        // ID 0 maps to -1, the same value a fresh activity starts with, so picking that row clears
        // the destination.
        if (Integer.valueOf(map.get("ID").toString()) == 0) {
            activity.destinationId = -1;
        } else {
            activity.destinationId = Integer.valueOf(map.get("ID").toString());
        }
        activity.firstTabText.setText(map.get("Title").toString());
        activity.destinationLayout.setVisibility(View.GONE);
        activity.optionPopup.setVisibility(View.GONE);
        activity.refreshProductList();
    }
}
