package com.qualevan.activity.news;

import android.widget.AbsListView;

import com.qualevan.AppEnv;

/**
 * Loads the next page of articles when the list is scrolled near its end.
 */
class NewsListScrollListener implements AbsListView.OnScrollListener {

	final NewsListFragment fragment;

	NewsListScrollListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The last visible row is within two of the end, no load is running and a page is left.
		if (AppEnv.isAutoLoadEnabled() && firstVisibleItem + visibleItemCount >= totalItemCount - 2
				&& !fragment.loader.isLoading() && fragment.listView.hasMoreData()) {
			fragment.loadMore();
		}
	}
}
