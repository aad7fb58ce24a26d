package com.qualevan.activity.team;

import android.widget.AbsListView;

import com.qualevan.AppEnv;

/**
 * Loads the next page of trips when the list is scrolled near its end.
 */
class TeamTripScrollListener implements AbsListView.OnScrollListener {

    final TeamTrip_list_Activity activity;

    TeamTripScrollListener(TeamTrip_list_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last visible row is within two of the end, no load is running and a page is left.
        if (AppEnv.isAutoLoadEnabled() && firstVisibleItem + visibleItemCount >= totalItemCount - 2
                && !activity.tripLoader.isLoading() && activity.listView.hasMoreData()) {
            activity.loadMore();
        }
    }
}
