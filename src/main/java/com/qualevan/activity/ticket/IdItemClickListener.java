/*
 * Applies the chosen fourth-level filter entry. Its ID becomes themeId and its Name fills the
 * label. The destination layout and option popup are hidden, and the list reloads with the new
 * filter. ID must be numeric text, or Integer.valueOf throws.
 */
package com.qualevan.activity.ticket;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class IdItemClickListener implements AdapterView.OnItemClickListener {
    final TicketsInfoListActivity activity;

    IdItemClickListener(TicketsInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Map map = (Map) this.activity.fourthLevelAdapter.getItem(i);
        this.activity.themeId = Integer.valueOf(map.get("ID").toString());
        this.activity.fourthLevelText.setText(map.get("Name").toString());
        this.activity.destinationLayout.setVisibility(View.GONE);
        this.activity.optionPopup.setVisibility(View.GONE);
        this.activity.reloadList();
    }
}
