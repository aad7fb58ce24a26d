/*
 * Applies a tap in the start-city list by storing the tapped Site globally in APP and showing its
 * Title, then closing the list and overlay and reloading products.
 */
package com.qualevan.base;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.qualevan.APP;
import com.qualevan.bean.main.Site;

class StartCityItemListener implements AdapterView.OnItemClickListener {
    final ProductListActivity activity;

    StartCityItemListener(ProductListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // Rows come from the clicked list's own adapter, since the activity keeps no field for it.
        Adapter adapter = parent.getAdapter();
        Site site = (Site) adapter.getItem(position);
        APP.getInstance().setStartSite(site);
        activity.startCityText.setText(site.Title);
        activity.departList.setVisibility(View.GONE);
        activity.optionPopup.setVisibility(View.GONE);
        activity.refreshProductList();
    }
}
