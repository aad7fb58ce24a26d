/*
 * Enters search mode on the list screen by swapping the two layouts' visibility.
 * SwitchToListListener undoes it by restoring the normal layout.
 */
package com.qualevan.activity.ticket;

import android.view.View;

class SwitchToSearchListener implements View.OnClickListener {
    final TicketsInfoListActivity activity;

    SwitchToSearchListener(TicketsInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The search layout replaces the list layout.
        this.activity.normalLayout.setVisibility(View.GONE);
        this.activity.searchLayout.setVisibility(View.VISIBLE);
    }
}
