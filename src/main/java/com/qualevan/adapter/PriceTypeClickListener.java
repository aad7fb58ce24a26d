/*
 * Moves the price-type selection to the tapped row: it finds another row marked selected, clears
 * that mark, marks the tapped row, stores it as the adapter's selectedItem and redraws the list.
 */
package com.qualevan.adapter;

import android.view.View;

import java.util.Map;

class PriceTypeClickListener implements View.OnClickListener {
    final PriceTypeAdapter adapter;
    private final int position;

    Map<String, Object> item;

    PriceTypeClickListener(PriceTypeAdapter adapter1, int idx) {
        adapter = adapter1;
        position = idx;
        // The row map is captured when the listener is built during getView.
        item = adapter.data.get(position);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < adapter.data.size(); i++) {
            Map<String, Object> price =  adapter.data.get(i);
            Boolean selected = Boolean.valueOf(price.get("isSelected").toString());

            // Nothing changes if the tapped row is already the selected one or if no row is
            // selected at all.
            if (selected && position != i) {
                adapter.data.remove(i);
                price.put("isSelected", false); //取消原有的选中
                adapter.data.add(i, price);

                adapter.data.remove(position);
                item.put("isSelected", true);
                adapter.data.add(position, item);
                adapter.selectedItem = item;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
