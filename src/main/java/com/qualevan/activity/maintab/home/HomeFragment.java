/*
 * Builds the home tab and feeds it from two app-wide loaders. initView wires the header buttons,
 * pull-down scroll, banner flow, category grid, search bar and a left sliding menu of sites. It
 * then picks where home data comes from: a forced reload after recreation, the loader's last
 * result, or, when offline, a JSON cache. The site menu is filled first from a bundled asset and
 * then from the site loader, and onDestroy clears both loaders' callbacks so their results stop
 * reaching this fragment.
 */
package com.qualevan.activity.maintab.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.qualevan.APP;
import com.qualevan.AppInfo;
import com.qualevan.ContactAutoFill;
import com.qualevan.R;
import com.qualevan.bean.main.NewHead;
import com.qualevan.bean.main.SiteList;
import com.qualevan.ui.common.JsonCache;
import com.qualevan.net.request.NewHeadLoader;
import com.qualevan.net.request.SiteListLoader;
import com.qualevan.util.ToastUtil;
import com.qualevan.view.pulldown.PullDownScrollView;
import com.qualevan.view.pulldown.PullDownTopHeader;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import me.lib.fine.FineFragment;
import me.lib.fine.Layout;
import me.lib.fine.http.BaseCallBack;
import me.lib.logic.AssetHelp;
import me.lib.logic.GsonManager;
import me.lib.logic.LogUtil;
import me.lib.logic.MyNetWorkConnect;
import me.lib.statanilysis.Analysis;
import me.lib.view.AdapterLinearLayout;

import org.taptwo.android.widget.ViewFlow;

@Layout(R.layout.tab_fragment_1)
@Analysis("首页")
public class HomeFragment extends FineFragment
{
	/**
	 * Field initialisers, including the listeners and callbacks declared at the end of the class,
	 * run in the constructor, so all of them are set before initView uses them.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);
	SlidingMenu slidingMenu;
	PullDownScrollView refreshScroll;
	AdapterLinearLayout itemContainer;
	GridView menuGrid;
	TripAdapter tripAdapter;
	AdapterLinearLayout menuSiteList;
	TextView searchInfo1;
	TextView searchInfo2;
	View searchBar;
	ViewFlow viewFlow;

	protected void initView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		ContactAutoFill.apply(view);
		View btnPhone = findViewById(R.id.call_phone);
		View btnSites = findViewById(R.id.sites_btn);
		sitesTitle = (TextView) findViewById(R.id.sites_title);
		btnPhone.setOnClickListener(clickListener);
		btnSites.setOnClickListener(clickListener);

		refreshScroll = (PullDownScrollView) findViewById(R.id.refresh_root);
		refreshScroll.setRefreshListener(refreshListener);
		refreshScroll.setPullDownElastic(new PullDownTopHeader(context));
		refreshScroll.setPullRefreshEnable(false);

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		ViewGroup scrollview = (ViewGroup) findViewById(R.id.scrollview);
		viewFlow.a(scrollview);

		menuGrid = (GridView) findViewById(R.id.gridview_menu);
		GroupMenuAdapter menuAdapter = new GroupMenuAdapter(context);
		menuGrid.setAdapter(menuAdapter);
		menuGrid.setOnItemClickListener(itemClickListener);

		itemContainer = (AdapterLinearLayout) findViewById(R.id.item_container);

		initSlidingMenu();

		tripAdapter = new TripAdapter(context);

		searchInfo1 = (TextView) findViewById(R.id.search_info1);
		searchInfo2 = (TextView) findViewById(R.id.search_info2);
		searchBar = findViewById(R.id.search_bar);
		searchBar.setOnClickListener(new SearchClickListener(this));

		if (MyNetWorkConnect.isNetWorkConnected(context)) {
			// reload is true only when the fragment is rebuilt from state saved by
			// onSaveInstanceState; a first creation passes a null bundle and gives false.
			boolean reload = savedInstanceState != null ? savedInstanceState
					.getBoolean("reload") : false;
			NewHeadLoader newHeadLoader = APP.getInstance().getLoaders().getNewHeadLoader();
			// A result the shared loader already holds is shown at once; otherwise only the
			// callback is registered and no load starts here, so the next load of that loader,
			// such as the one after a site switch, delivers into this fragment.
			if (reload)
				newHeadLoader.setCallBack(newHeadCallBack).load();
			else if (newHeadLoader.getBean() != null)
				newHeadCallBack.onLoadSuccess((NewHead) newHeadLoader.getBean());
			else
				newHeadLoader.setCallBack(newHeadCallBack);
		} else
		{
			// 无网络时使用缓存的首页数据
			JsonCache jsonCache = new JsonCache(context, "NewHead");
			NewHead head = jsonCache.getObject(NewHead.class);
			// With no cached copy the page stays empty, and the network error toast shows either
			// way.
			if (head != null)
				newHeadCallBack.onLoadSuccess(head);
			LogUtil.d("isNetWorkConnected false");
			ToastUtil.showNetworkError(context);
		}
	}

	@Override
	public boolean isInjectAble()
	{
		return false;
	}

	@Override
	public void onDestroy()
	{
		// Both loaders are shared through APP, so their callbacks are cleared before teardown to
		// keep later results away from this fragment.
		APP.getInstance().getLoaders().getNewHeadLoader().setCallBack(null);
		APP.getInstance().getLoaders().getSiteListLoader().setCallBack(null);
		super.onDestroy();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// 重建时强制重新加载首页数据
		outState.putBoolean("reload", true);
		super.onSaveInstanceState(outState);
	}

	private void initSlidingMenu()
	{
		slidingMenu = new SlidingMenu(context);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
		// 设置SlidingMenu菜单的宽度
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);// 渐变比例
		slidingMenu.attachToActivity(context,
				SlidingMenu.SLIDING_CONTENT);
		// 以上设置选择模式，设置空间
		// 以下设置菜单文件内容
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setMenu(R.layout.layout_menu);

		// Sets the menu width to a third of the screen, truncated: a 1080 px screen gives 356 px,
		// since 1080 × 0.33 = 356.4.
		slidingMenu.setBehindWidth((int) (AppInfo.screenWidth * 0.33f));
		// Replaces the full-screen touch mode chosen above, so the final mode is the margin one.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setClickable(false);

		menuSiteList = (AdapterLinearLayout) slidingMenu.getMenu()
				.findViewById(R.id.lv_site);
		AssetHelp help = new AssetHelp(context);
		// The bundled site list is applied first so the menu has sites before any network result.
		String siteListStr = help.getText("SiteList.json").toString();
		if (siteListStr != null)
		{
			SiteList siteList = GsonManager
					.fromJson(siteListStr, SiteList.class);
			siteCallBack.onLoadSuccess(siteList);
		}

		SiteListLoader siteListLoader = APP.getInstance().getLoaders()
				.getSiteListLoader();
		// A list the loader already holds overwrites the asset one; otherwise any pending load is
		// cancelled and a fresh one reports to siteCallBack.
		if (siteListLoader.bean != null)
			siteCallBack.onLoadSuccess((SiteList) siteListLoader.bean);
		else
		{
			siteListLoader.cancel();
			siteListLoader.setCallBack(siteCallBack).load();
		}
	}

	public boolean closeMenuIfOpen()
	{
		// The null check covers a back press that arrives before initSlidingMenu has run.
		if (slidingMenu != null && slidingMenu.isMenuShowing())
		{
			// Touch is switched off before the toggle and is not restored here, so afterwards the
			// menu opens through the sites button.
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			slidingMenu.toggle();
			// true tells MainTabActivity that this back press was used up closing the menu.
			return true;
		}
		return false;
	}

	TextView sitesTitle;
	View.OnClickListener clickListener = new HomeClickListener(this);
	PullDownScrollView.RefreshListener refreshListener = new HeadRefreshListener(
			this);

	BaseCallBack<NewHead> newHeadCallBack = new HeadCallBack(this);

	public final BaseCallBack<SiteList> siteCallBack = new SiteListCallBack(
			this);
}
