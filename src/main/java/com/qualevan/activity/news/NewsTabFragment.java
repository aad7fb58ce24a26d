/*
 * Hosts the news screen, a tab bar above a ViewPager with one NewsListFragment per news category.
 * initView loads the read-ID set and wires tab taps and page swipes to follow each other. It also
 * fires one NewsListLoader request, whose NewsTypesCallBack fills newsData, the tabs and the
 * pager. The child lists read and add to readedStore, which is written to preferences in
 * onDestroy.
 */
package com.qualevan.activity.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.qualevan.R;
import com.qualevan.bean.news.NewsListBean;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.net.request.NewsListLoader;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashSet;

import me.lib.fine.FineFragment;
import me.lib.fine.Layout;
import me.lib.logic.GsonManager;
import me.lib.statanilysis.Analysis;

/**
 * 旅游资讯主页面
 */

@Layout(R.layout.act_news_list)
@Analysis("tab3资讯页")
public class NewsTabFragment extends FineFragment {

	@ViewInject(R.id.pager)
	ViewPager viewPager;
	TabBar tabBar;
	public ReadedStore readedStore;
	NewsListBean.Data newsData;
	NewsPagerAdapter pagerAdapter;

	@Override
	protected void initView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		readedStore = new ReadedStore();
		readedStore.load2();
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabBar = new TabBar(view);
		tabBar.setOnTabSelectListener(new TabSelectListener(this));
		LoadingView lv = new LoadingView(view);
		lv.setContentViews(tabBar.scrollView, viewPager);
		NewsListLoader loader =new NewsListLoader();
		loader.configLoadPanel(lv);
		loader.setCallBack(new NewsTypesCallBack(this)).load();
		// NewsTypesCallBack uses pagerAdapter, which setupPager creates.
		setupPager();
	}

	private void setupPager() {
		HeaderHelper header=new HeaderHelper(view);
		header.setTitle("旅游新鲜事");
		header.applyShadow(true);
		pagerAdapter = new NewsPagerAdapter(getChildFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	/**
	 * Keeps the IDs of opened news items as JSON text (through GsonManager) under the key
	 * readedIds in the "sp" preferences file; load2 must run before readedIds is used, since load2
	 * is what creates the set.
	 */
	class ReadedStore {
		HashSet<String> readedIds;

		public void load2() {
			SharedPreferences sp = context.getSharedPreferences("sp",
					Context.MODE_PRIVATE);
			String s = sp.getString("readedIds", "");
			// A missing key yields the empty default, which starts a fresh empty set instead of
			// parsing.
			if (s.length() == 0){
				readedIds = new HashSet<String>();
			}
			else{
				readedIds = GsonManager.fromJson(s, HashSet.class);
			}
		}

		public void save() {
			SharedPreferences sp = context.getSharedPreferences("sp",
					Context.MODE_PRIVATE);
			String s = GsonManager.toJson(readedIds);
			// commit writes synchronously, so the set is stored before onDestroy goes on.
			sp.edit().putString("readedIds", s).commit();
		}
	}

	@Override
	public void onDestroy() {
		// An exception while saving is ignored so that super.onDestroy still runs.
		try {
			readedStore.save();
			readedStore = null;
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	public class NewsPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<NewsListBean.NewsType> newsTypes;

		public NewsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setNewsTypes(ArrayList<NewsListBean.NewsType> newsTypes) {
			this.newsTypes = newsTypes;
		}

		/**
		 * Each page gets the NewsType at its position in newsData as its "data" argument; before
		 * the types arrive getCount is 0, so no page is requested.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment f = new NewsListFragment();
			Bundle bun = new Bundle();
			if (newsData != null)
				bun.putSerializable("data",
						newsData.NewsType.get(position));
			f.setArguments(bun);
			return f;
		}

		@Override
		public int getCount() {
			return newsTypes == null ? 0 : newsTypes.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "aaa";
		}
	}
}
