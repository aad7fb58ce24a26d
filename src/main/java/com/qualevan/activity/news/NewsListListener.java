/*
 * Forwards the XListView pull gestures to NewsListFragment: pulling down reloads page 1 through
 * refresh, and pulling up fetches the next page through loadMore.
 */
package com.qualevan.activity.news;

import com.qualevan.view.xlist.XListView;

class NewsListListener implements XListView.OnXListViewListener {

	final NewsListFragment fragment;

	NewsListListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refresh();
	}

	@Override
	public void onLoadMore() {
		fragment.loadMore();
	}

}
