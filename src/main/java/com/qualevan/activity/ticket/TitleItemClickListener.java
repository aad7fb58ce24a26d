/*
 * Applies the chosen destination filter. The entry's ID goes into destinationId and its Title
 * fills the first-level label. The destination layout and option popup are hidden, and the list
 * reloads.
 */
package com.qualevan.activity.ticket;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class TitleItemClickListener implements AdapterView.OnItemClickListener {
    final TicketsInfoListActivity activity;

    TitleItemClickListener(TicketsInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Map map = (Map) this.activity.destinationAdapter.getItem(i);
        // ID 0 is stored as -1. For example, an entry with ID "0" sets destinationId to -1, while
        // "12" sets 12.
        if (Integer.parseInt(map.get("ID").toString()) == 0) {
            this.activity.destinationId = -1;
        } else {
            this.activity.destinationId = Integer.valueOf(map.get("ID").toString());
        }
        this.activity.firstLevelText.setText(map.get("Title").toString());
        this.activity.destinationLayout.setVisibility(View.GONE);
        this.activity.optionPopup.setVisibility(View.GONE);
        this.activity.reloadList();
    }
}
