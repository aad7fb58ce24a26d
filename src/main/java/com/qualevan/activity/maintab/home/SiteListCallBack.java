package com.qualevan.activity.maintab.home;

import android.content.SharedPreferences;

import com.qualevan.APP;
import com.qualevan.adapter.SiteListAdapter;
import com.qualevan.bean.main.Site;
import com.qualevan.bean.main.SiteList;

import me.lib.fine.http.BaseCallBack;

/**
 * Raw BaseCallBack, so the bean arrives as Object and must be a SiteList.
 */
class SiteListCallBack extends BaseCallBack
{
	final HomeFragment fragment;

	SiteListCallBack(HomeFragment homeFragment)
	{
		this.fragment = homeFragment;
	}

	@Override
	public void onLoadSuccess(Object bean)
	{
		SiteList siteList = (SiteList) bean;
		applySiteList(siteList);
	}

	public void applySiteList(SiteList siteList)
	{
		// A null list or any other exception drops the whole update,
		// leaving the title and menu as they were.
		try
		{
			// 上次选中的站点
			SharedPreferences sharedPreferences = fragment.context
					.getSharedPreferences("site", fragment.context.MODE_PRIVATE);
			// Same prefs file and key that SiteSwitchRunnable writes; the default 0 picks the
			// first site.
			int position = sharedPreferences.getInt("position", 0);
			if (position >= siteList.data.size())
			{
				// Only this list falls back to the first site; the saved choice stays for a longer one.
				position = 0;
			}

			SiteListAdapter adapter = new SiteListAdapter(fragment.context);
			Site site = siteList.data.get(position);
			fragment.sitesTitle.setText(site.Title);
			APP.getInstance().setCurrentSite(site);
			adapter.setClickListener(new SiteClickListener(this, siteList));
			adapter.setSiteList(siteList);
			fragment.menuSiteList.setAdapter(adapter);
		} catch (Exception e)
		{
		}
	}
}
