/*
 * Applies the chosen sort option. Its Value becomes sortKey and its Show text goes on the sort
 * label. The sort list and option popup are hidden, and the list reloads in the new order.
 */
package com.qualevan.activity.ticket;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class ShowItemClickListener implements AdapterView.OnItemClickListener {
    final TicketsInfoListActivity activity;

    ShowItemClickListener(TicketsInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Map map = (Map) this.activity.sortAdapter.getItem(i);
        this.activity.sortKey = map.get("Value").toString();
        this.activity.sortText.setText(map.get("Show").toString());
        this.activity.sortList.setVisibility(View.GONE);
        this.activity.optionPopup.setVisibility(View.GONE);
        this.activity.reloadList();
    }
}
