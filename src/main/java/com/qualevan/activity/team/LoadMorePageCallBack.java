/*
 * Handles a next-page trip response. Rows from the first group of the response are appended
 * through the adapter's addData. Load-more stays on only when the page held at least
 * NewsListLoader.SIZE rows, and the load-more footer is then stopped.
 */
package com.qualevan.activity.team;

import com.qualevan.bean.main.TripData;
import com.qualevan.bean.team.ExclusiveTrip;
import com.qualevan.net.request.NewsListLoader;

import java.util.ArrayList;

import me.lib.fine.http.BaseCallBack;

class LoadMorePageCallBack extends BaseCallBack<ExclusiveTrip> {
    final TeamTrip_list_Activity activity;

    LoadMorePageCallBack(TeamTrip_list_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadSuccess(ExclusiveTrip trip) {
        appendPage(trip);
    }

    public void appendPage(ExclusiveTrip trip) {
        ArrayList<TripData> tripList = trip.data.List.get(0).Data;

        if (tripList.size() < NewsListLoader.SIZE)
            activity.listView.setPullLoadMoreAble(false);
        else
            activity.listView.setPullLoadMoreAble(true);

        activity.adapter.addData(tripList);
        activity.adapter.notifyDataSetChanged();
        activity.listView.stopLoadMore();
    }

    @Override
    public void onFailure(String errorMessage) {
        // loadMore raised tripLoader.page before sending the request, so a failure steps it back
        // by one and the next load-more asks for the same page again.
        activity.tripLoader.page--;
        activity.listView.stopLoadMore();
    }
}
