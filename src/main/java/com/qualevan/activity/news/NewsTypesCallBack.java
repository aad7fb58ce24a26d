/*
 * Receives the category request for NewsTabFragment: it stores the returned data, passes the
 * NewsType list to the tab bar and the pager, and selects tab 0; a failure only shows a
 * network-error toast.
 */
package com.qualevan.activity.news;

import com.qualevan.bean.news.NewsListBean;
import com.qualevan.util.ToastUtil;

import me.lib.fine.http.BaseCallBack;

class NewsTypesCallBack extends BaseCallBack<NewsListBean>{
	final NewsTabFragment fragment;
	NewsTypesCallBack(NewsTabFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onLoadSuccess(NewsListBean t) {
		handleNewsLoaded(t);
	}
	public void handleNewsLoaded(NewsListBean t){
		fragment.newsData = t.data;
		fragment.tabBar.setTabs(fragment.newsData.NewsType);
		fragment.pagerAdapter.setNewsTypes(fragment.newsData.NewsType);
		fragment.pagerAdapter.notifyDataSetChanged();
		fragment.tabBar.setSelection(0);
	}
	
	@Override
	public void onFailure(String msg) {
		ToastUtil.show(fragment.context, "网络连接错误，无法加载旅游资讯！");
	}
}
