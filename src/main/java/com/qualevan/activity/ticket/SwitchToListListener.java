/*
 * Leaves search mode by showing the normal layout and hiding the search layout, the reverse of
 * SwitchToSearchListener.
 */
package com.qualevan.activity.ticket;

import android.view.View;

class SwitchToListListener implements View.OnClickListener {
    final TicketsInfoListActivity activity;

    SwitchToListListener(TicketsInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.normalLayout.setVisibility(View.VISIBLE);
        this.activity.searchLayout.setVisibility(View.GONE);
    }
}
