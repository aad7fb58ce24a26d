/*
 * Applies a tap in the second filter list: the row's Value becomes secondFilterValue, its show
 * text labels the second tab, the list and overlay close and the products reload.
 */
package com.qualevan.base;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SecondFilterItemListener implements AdapterView.OnItemClickListener {
    final ProductListActivity activity;

    SecondFilterItemListener(ProductListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> map = (Map<String, Object>) activity.secondFilterAdapter.getItem(position);
        // Value "" clears the filter to ""; e.g. Value "3" gives "3".
        if (map.get("Value").toString().equals(""))
            activity.secondFilterValue = "";
        else
            activity.secondFilterValue = map.get("Value").toString();
        activity.secondTabText.setText(map.get("show").toString());
        activity.secondFilterList.setVisibility(View.GONE);
        activity.optionPopup.setVisibility(View.GONE);
        activity.refreshProductList();
    }
}
