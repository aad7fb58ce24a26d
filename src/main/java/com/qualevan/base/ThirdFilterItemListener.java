/*
 * Applies a tap in the third filter list (filled in initData): Value goes to thirdFilterValue and
 * show to the third tab, then the list and overlay close and the products reload.
 */
package com.qualevan.base;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class ThirdFilterItemListener implements AdapterView.OnItemClickListener {
    final ProductListActivity activity;

    ThirdFilterItemListener(ProductListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> map = (Map<String, Object>) activity.thirdFilterAdapter.getItem(position);
        // An empty Value means no third filter and is kept as "".
        if (map.get("Value").toString().equals(""))
            activity.thirdFilterValue = "";
        else
            activity.thirdFilterValue = map.get("Value").toString();
        activity.thirdTabText.setText(map.get("show").toString());
        activity.thirdFilterList.setVisibility(View.GONE);
        activity.optionPopup.setVisibility(View.GONE);
        activity.refreshProductList();
    }
}
