/*
 * Receives next-page news replies for NewsListFragment, appending the items to its adapter and
 * stopping the load-more indicator.
 */
package com.qualevan.activity.news;

import com.qualevan.bean.news.DetailNew;
import com.qualevan.bean.news.NewsListBean;
import com.qualevan.net.request.NewsListLoader;

import java.util.ArrayList;

import me.lib.fine.http.BaseCallBack;

class LoadMoreCallBack extends BaseCallBack<NewsListBean> {

	final NewsListFragment fragment;

	LoadMoreCallBack(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadSuccess(NewsListBean t) {
		handleLoadMore(t);
	}

	public void handleLoadMore(NewsListBean t) {
		ArrayList<DetailNew> newList = t.data.NewsType.get(0).NewsList;
		// A page shorter than NewsListLoader.SIZE is taken as the last one, so pulling for more is
		// switched off.
		if (newList.size()<NewsListLoader.SIZE) {
			fragment.listView.setPullLoadMoreAble(false);
		} else {
			fragment.listView.setPullLoadMoreAble(true);
		}
		fragment.adapter.addData(newList);
		fragment.listView.stopLoadMore();
	}

	@Override
	public void onFailure(String result) {
		// Undoes the increment made by loadMore, so the next pull asks for the same page again.
		fragment.loader.page--;
		fragment.listView.stopLoadMore();
	}

}
