package com.qualevan.activity.ticket;

import android.view.View;

class SwitchToSearchListener implements View.OnClickListener {
    final TicketsInfoListActivity activity;

    SwitchToSearchListener(TicketsInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 8 is View.GONE and 0 is View.VISIBLE, so the search layout replaces the list layout.
        this.activity.normalLayout.setVisibility(8);
        this.activity.searchLayout.setVisibility(0);
    }
}
