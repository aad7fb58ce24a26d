/*
 * Shows one news category as a list that can be pulled down to refresh and pulled up to load more.
 * initView fills the adapter from the NewsType passed in the arguments. After that,
 * NewsListListener calls refresh or loadMore, which point the shared NewsListLoader at a page and
 * at RefreshCallBack or LoadMoreCallBack before loading. Rows are coloured by whether their ID is
 * in the parent NewsTabFragment's read set, so this fragment must be a child of a NewsTabFragment.
 */
package com.qualevan.activity.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.news.DetailNew;
import com.qualevan.bean.news.NewsListBean;
import com.qualevan.ui.common.ThemeColors;
import com.qualevan.net.request.NewsListLoader;
import com.qualevan.view.xlist.XListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineBaseAdapter;
import me.lib.fine.FineFragment;
import me.lib.fine.http.BaseCallBack;
import me.lib.logic.MyShadow;

public class NewsListFragment extends FineFragment {

	XListView listView;
	NewsAdapter adapter;
	/**
	 * One loader serves both refresh and load-more; its page field holds the page last requested,
	 * and its callback is swapped before each load.
	 */
	NewsListLoader loader = new NewsListLoader();
	private int page = 1;// 当前页数

	@Override
	protected int getLayoutId() {
		return R.layout.news_list_frag1;
	}

	@Override
	public void initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		listView = (XListView) view.findViewById(R.id.lv_product_list); // 产品列表总容器
		listView.setPullRefreshEnable(true);
		listView.setOverScrollNever(true);
		adapter = new NewsAdapter(context);
		listView.setAdapter(adapter);
		// The list is seeded from data NewsTabFragment already fetched, so no request is made
		// here; without a NewsType the pull listener is not attached and loader.newsType stays
		// unset.
		NewsListBean.NewsType newsType = (NewsListBean.NewsType) getArguments().getSerializable("data");
		if (newsType != null) {
			loader.newsType = newsType.ID;
			if(newsType.NewsList.size()<NewsListLoader.SIZE) listView.setPullLoadMoreAble(false);
			else    listView.setPullLoadMoreAble(true);
			adapter.setData(newsType.NewsList);
			listView.setXListViewListener(new NewsListListener(this)); // 列表的下拉刷新、上拉加载更多监听
		}
		listView.setOnScrollListener(new NewsListScrollListener(this));			
		listView.setOnItemClickListener(new NewsItemClickListener(this));
	}
	
	
	/**
	 * 上拉获取更多
	 */
	final void loadMore() { 
		// Example: with loader.page at 1 the request is for page 2; if it fails,
		// LoadMoreCallBack.onFailure steps it back to 1.
		page = loader.page + 1;
		loader.page = page; // 目标页数
		loader.setCallBack(loadMoreCallBack);
		loader.load();
	}

	/**
	 * 重新获取列表
	 */
	final void refresh() { 
		page = 1;
		loader.page= page;
		loader.setCallBack(refreshCallBack).load();
	}

	/**
	 * Field initialisers run when the fragment is constructed, so both callbacks exist before any
	 * pull can reach loadMore or refresh.
	 */
	BaseCallBack<NewsListBean> loadMoreCallBack = new LoadMoreCallBack(this);
	BaseCallBack<NewsListBean> refreshCallBack = new RefreshCallBack(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	class NewsAdapter extends FineBaseAdapter<DetailNew> {

		public NewsAdapter(Context cxt) {
			super(cxt);
		}

		@Override
		public int getConvertViewId(int position) {
			return R.layout.news_list_item1;
		}

		@Override
		public me.lib.fine.FineBaseAdapter.YunViewHolderInject<DetailNew> getNewHolder(
				int position) {
			return new ViewHolder();
		}

		class ViewHolder implements YunViewHolderInject {

			@ViewInject(R.id.tv_title)
			TextView titleView;
			@ViewInject(R.id.info1)
			TextView dateView;
			@ViewInject(R.id.info2)
			TextView countView;

			@Override
			public void loadData(Object data, int position, View view) {
				bindItem((DetailNew) data, position, view);
			}

			public void bindItem(DetailNew data, int position, View view) {
				titleView.setText(data.Title);
				dateView.setText(data.CreateTime);
				countView.setText(data.BrowseCount + "次浏览");
				MyShadow.makeDefaultShadow(titleView);
				
				// The read set lives in the parent fragment, so every category list shares it and
				// it is saved when that fragment is destroyed.
				if (((NewsTabFragment) getParentFragment()).readedStore.readedIds
						.contains(data.ID)){
					titleView.setTextColor(ThemeColors.getInstance().fontColorSecondary);
				}
				else{
					titleView.setTextColor(ThemeColors.getInstance().fontColorPrimary);
				}
			}

		};
	}
}
