/*
 * Applies a tap in the sort list: the row's Value is stored as sortValue and its show text as the
 * sort label, then the list and overlay close and the products reload through refreshProductList.
 */
package com.qualevan.base;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SortItemListener implements AdapterView.OnItemClickListener {
    final ProductListActivity activity;

    SortItemListener(ProductListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> map = (Map<String, Object>) activity.sortAdapter.getItem(position);
        activity.sortValue = map.get("Value").toString();
        activity.sortText.setText(map.get("show").toString());
        activity.sortList.setVisibility(View.GONE);
        activity.optionPopup.setVisibility(View.GONE);
        activity.refreshProductList();
    }
}
