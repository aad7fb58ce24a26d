/*
 * Hosts the app's four tabs in a FragmentTabHost and controls leaving the app with the back key.
 * onCreate starts a version check, builds one TabItem per tab and registers each with the host
 * under the item's tag. It keeps that list so onBackPressed can find the home tab's fragment by
 * the first tag. A back press goes first to that fragment to close its side menu, and only
 * otherwise is counted by a MultiClicker whose callback shows the exit hint.
 */
package com.qualevan.activity.maintab;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;

import com.qualevan.R;
import com.qualevan.activity.maintab.home.HomeFragment;
import com.qualevan.activity.maintab.mine.ProfileFragment;
import com.qualevan.activity.maintab.tab2.ActivityTabFragment;
import com.qualevan.activity.news.NewsTabFragment;
import com.qualevan.ui.common.ThemeColors;
import com.qualevan.net.request.VersionLoader;

import java.util.ArrayList;

import me.lib.logic.LogUtil;
import me.lib.logic.MultiClicker;

public class MainTabActivity extends FragmentActivity
{
	private MultiClicker // 返回次数控制器
			backClicker;
	private ArrayList<TabItem> tabItems;
	private MainTabActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_main_activity);
		activity = this;

		// Runs on every onCreate, including a recreation after a configuration change.
		VersionLoader vl = new VersionLoader();
		vl.init(false, activity);
		vl.load();

		LogUtil.d("MainTabActivity onCreate", ThemeColors.getInstance());

		ArrayList<TabItem> list = new ArrayList<TabItem>();
		TabItem item = new TabItem(activity, "首页",
				R.drawable.tab_home, HomeFragment.class);
		TabItem item2 = new TabItem(activity, "活动",
				R.drawable.tab_hot, ActivityTabFragment.class);
		TabItem item3 = new TabItem(activity, "资讯",
				R.drawable.tab_news, NewsTabFragment.class);
		TabItem item4 = new TabItem(activity, "我的",
				R.drawable.tab_profile, ProfileFragment.class);

		// The order of adding sets the tab order; onBackPressed assumes index 0 is the
		// HomeFragment tab.
		list.add(item);
		list.add(item2);
		list.add(item3);
		list.add(item4);

		FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(activity, getSupportFragmentManager(),
				R.id.realtabcontent);
		for (TabItem i : list)
			tabHost.addTab(
					tabHost.newTabSpec(i.tag).setIndicator(i.getView()),
					i.targetClass, null);
		tabItems = list;

		backClicker = new MultiClicker(tabHost);
		// super.onBackPressed runs only when runTrigger returns true, so with this count the app
		// leaves on the second counted press.
		backClicker.setClickTotalCount(2);
		backClicker.setCallBack(new TabClickCallBack(activity));
	}

	/**
	 * If closeMenuIfOpen returns true, the && short-circuits, so runTrigger is not called and that
	 * press does not count toward exiting.
	 */
	@Override
	public void onBackPressed()
	{
		// 先关闭首页侧滑菜单，否则需连按两次返回键才退出
		if (!((HomeFragment) getSupportFragmentManager().findFragmentByTag(
				tabItems.get(0).tag)).closeMenuIfOpen()
				&& backClicker.runTrigger())
			super.onBackPressed();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
