/*
 * Receives page-one news replies for NewsListFragment, replacing the adapter's rows with the
 * result and stopping the pull-down indicator on success or failure.
 */
package com.qualevan.activity.news;

import com.qualevan.bean.news.DetailNew;
import com.qualevan.bean.news.NewsListBean;
import com.qualevan.net.request.NewsListLoader;

import java.util.ArrayList;

import me.lib.fine.http.BaseCallBack;

class RefreshCallBack extends BaseCallBack<NewsListBean> {

	final NewsListFragment fragment;

	RefreshCallBack(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadSuccess(NewsListBean t) {
		handleRefresh(t);
	}

	public void handleRefresh(NewsListBean t) {
		ArrayList<DetailNew> newList = t.data.NewsType.get(0).NewsList;
		fragment.adapter.setData(newList);
		// Fewer items than NewsListLoader.SIZE on the first page means there is nothing more to
		// load, so pulling up is disabled.
		if (newList.size()<NewsListLoader.SIZE) {
			fragment.listView.setPullLoadMoreAble(false);
		} else {
			fragment.listView.setPullLoadMoreAble(true);
		}
		fragment.listView.stopRefresh();
	}

	@Override
	public void onFailure(String result) {
		// Unlike load-more, a failure leaves loader.page alone, since refresh already set it to 1.
		fragment.listView.stopRefresh();
	}

}
