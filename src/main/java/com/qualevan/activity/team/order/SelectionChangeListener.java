/*
 * Records a row's checked state under IsSelected in the adapter's data list at a fixed position,
 * then has the activity recalculate the order total.
 */
package com.qualevan.activity.team.order;

import android.widget.CompoundButton;

import java.util.Map;

class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener {

    final OrderListAdapter adapter;
    private final int position;

    SelectionChangeListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Map<String, Object> map = this.adapter.data.get(this.position);
        map.put("IsSelected", isChecked);
        System.out.println(map);
        // Removing the map and re-inserting it at the same index leaves the list as it was. The
        // position must stay in range, or the remove call throws.
        this.adapter.data.remove(this.position);
        this.adapter.data.add(this.position, map);
        this.adapter.activity.recalcTotal();
    }
}
