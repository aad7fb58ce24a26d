/*
 * Applies a tap in the fourth filter list: the row's ID and Name go into forthFilterId and the
 * fourth tab label, the list and overlay close, and the product list reloads.
 */
package com.qualevan.base;

import android.view.View;
import android.widget.AdapterView;

import com.qualevan.adapter.TravelSelectorAdapter;

import java.util.Map;

class ForthFilterItemListener implements AdapterView.OnItemClickListener {
    final ProductListActivity activity;
    /**
     * Held here because the activity keeps no field for the fourth adapter; setupForthFilterList
     * creates it and hands it in.
     */
    private final TravelSelectorAdapter forthAdapter;

    ForthFilterItemListener(final ProductListActivity activity, final TravelSelectorAdapter forthAdapter) {
        this.activity = activity;
        this.forthAdapter = forthAdapter;
    }

    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> map = (Map<String, Object>) forthAdapter.getItem(position);
        activity.forthFilterId = Integer.valueOf(map.get("ID").toString());
        activity.forthTabText.setText(map.get("Name").toString());
        activity.forthFilterList.setVisibility(View.GONE);
        activity.optionPopup.setVisibility(View.GONE);
        activity.refreshProductList();
    }
}
