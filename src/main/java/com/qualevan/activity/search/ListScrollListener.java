/*
 * Loads the next result page when the list is scrolled close to its end, provided no request is
 * running and load-more is still enabled.
 */
package com.qualevan.activity.search;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final SearchResultFragment fragment;

    ListScrollListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 判断滚动到底部
        if ((firstVisibleItem + visibleItemCount) >= totalItemCount - 2) {
            // Fires within two rows of the end, e.g. first 8, visible 10, total 20 gives 18 >= 18;
            // skipping while the request is loading keeps repeated scroll events from stacking
            // page loads.
            if (fragment.searchRequest.isLoading()) {
                return;
            }
            if (fragment.listView.isPullLoadMoreAble()) {
                fragment.pagingLoader.loadNextPage();
            }
        }
    }
}
