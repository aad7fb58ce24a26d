/*
 * Handles a first-page trip response for the list activity. It takes the rows of the response's
 * first group and gives them to the adapter's setData. It also sets the header title from that
 * group, ends the pull-to-refresh animation, and turns load-more on or off depending on whether
 * the page was full.
 */
package com.qualevan.activity.team;

import com.qualevan.bean.main.TripData;
import com.qualevan.bean.main.TripList;
import com.qualevan.bean.team.ExclusiveTrip;
import com.qualevan.net.request.NewsListLoader;
import com.qualevan.util.ToastUtil;

import java.util.ArrayList;

import me.lib.fine.http.BaseCallBack;

class FirstPageCallBack extends BaseCallBack<ExclusiveTrip> {
    final TeamTrip_list_Activity activity;

    FirstPageCallBack(TeamTrip_list_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadSuccess(ExclusiveTrip trip) {
        showFirstPage(trip);

    }

    public void showFirstPage(ExclusiveTrip trip) {

        // Only the first group of the response is read, so any later groups in List are ignored.
        TripList list = trip.data.List.get(0);
        activity.headerPanel.setTitle(list.Title);
        ArrayList<TripData> tripDatas = list.Data;
        activity.adapter.setData(tripDatas);
        activity.adapter.notifyDataSetChanged();
        activity.listView.stopRefresh();
        // A page with fewer rows than NewsListLoader.SIZE is taken as the last page, so
        // pull-to-load-more is turned off until a full page arrives again.
        if (tripDatas.size() < NewsListLoader.SIZE)
            activity.listView.setPullLoadMoreAble(false);
        else
            activity.listView.setPullLoadMoreAble(true);

    }

    @Override
    public void onFailure(String errorMessage) {
        // On failure the list keeps its current rows; only the refresh indicator stops and a
        // network error toast is shown.
        activity.listView.stopRefresh();
        ToastUtil.showToast(activity.context, "网络连接错误");
    }
}
