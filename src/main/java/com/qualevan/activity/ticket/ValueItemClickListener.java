/*
 * Applies the chosen price filter. The entry's Value becomes priceRange, and its "show" text, with
 * a lowercase key, fills the third-level label. The third-level list and option popup are hidden,
 * and the list reloads.
 */
package com.qualevan.activity.ticket;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class ValueItemClickListener implements AdapterView.OnItemClickListener {
    final TicketsInfoListActivity activity;

    ValueItemClickListener(TicketsInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Map map = (Map) this.activity.thirdLevelAdapter.getItem(i);
        // Value must be present because toString is called on it. Both an empty string and any
        // other text are stored as they stand.
        if (map.get("Value").toString().equals("")) {
            this.activity.priceRange = "";
        } else {
            this.activity.priceRange = map.get("Value").toString();
        }
        this.activity.thirdLevelText.setText(map.get("show").toString());
        this.activity.thirdLevelList.setVisibility(View.GONE);
        this.activity.optionPopup.setVisibility(View.GONE);
        this.activity.reloadList();
    }
}
