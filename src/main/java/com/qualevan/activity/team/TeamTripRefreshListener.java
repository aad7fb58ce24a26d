/*
 * Forwards the list view's pull-to-refresh and load-more gestures to the list activity's refresh
 * and loadMore methods.
 */
package com.qualevan.activity.team;

import com.qualevan.view.xlist.XListView;

class TeamTripRefreshListener implements XListView.OnXListViewListener {
    final TeamTrip_list_Activity activity;

    TeamTripRefreshListener(TeamTrip_list_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }
}
