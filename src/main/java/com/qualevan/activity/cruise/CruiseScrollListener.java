/*
 * Starts loading the next page of the cruise list as the user scrolls near its end, but only while
 * auto-load is on, no query is running and the list reports more data.
 */
package com.qualevan.activity.cruise;

import android.widget.AbsListView;

import com.qualevan.AppEnv;

class CruiseScrollListener implements AbsListView.OnScrollListener {

	final Cruise_InfoList_Activity activity;

	CruiseScrollListener(Cruise_InfoList_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The end is near when the last visible row is within two of the total; e.g. first 8 plus
		// 10 visible gives 18, which is at least 20 - 2.
		if (AppEnv.isAutoLoadEnabled() && firstVisibleItem + visibleItemCount >= totalItemCount - 2 && !activity.query.isLoading() && activity.listView.hasMoreData()) {
			activity.refreshListener.loadNextPage();
		}
	}
}
