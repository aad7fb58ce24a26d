/*
 * Shows or hides the reservation content section of one order row's view holder on each click,
 * provided the row was given a non-empty label.
 */
package com.qualevan.activity.team.order;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
    private final String label;
    final OrderListAdapter adapter;
    private final OrderListAdapter.OrderListViewHolder holder;

    ExpandToggleListener(OrderListAdapter adapter, String label, OrderListAdapter.OrderListViewHolder holder) {
        this.adapter = adapter;
        this.label = label;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // With an empty label the click does nothing, so this listener leaves such rows unchanged.
        if (!this.label.equals("")) {
            if (this.holder.reservationContentLayout.getVisibility() == View.VISIBLE) {
                this.holder.reservationContentLayout.setVisibility(View.GONE);

            } else {
                this.holder.reservationContentLayout.setVisibility(View.VISIBLE);

            }
        }
    }
}
