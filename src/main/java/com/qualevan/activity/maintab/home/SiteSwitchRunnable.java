/*
 * Switches the current site after a tap in the side menu: shows its title, stores it on APP,
 * closes the menu, saves the index and reloads the home data.
 */
package com.qualevan.activity.maintab.home;

import android.content.SharedPreferences;

import com.qualevan.APP;
import com.qualevan.bean.main.Site;
import com.qualevan.bean.main.SiteList;

class SiteSwitchRunnable implements Runnable {
	final SiteClickListener clickHandler;
	private final SiteList siteList;
	private final int siteIndex;

	SiteSwitchRunnable(SiteClickListener siteClickListener,
			SiteList list, int siteIndex) {
		this.clickHandler = siteClickListener;
		this.siteList = list;
		this.siteIndex = siteIndex;
	}

	@Override
	public void run() {
		// siteIndex must lie within siteList.data, since get on a list throws for any other index.
		Site site = siteList.data.get(siteIndex);
		clickHandler.callBack.fragment.sitesTitle.setText(site.Title);
		APP.getInstance().setCurrentSite(site);
		// The toggle closes the menu here because the menu was open for the tap.
		clickHandler.callBack.fragment.slidingMenu.toggle();
		// 保存当前选择的站点
		SharedPreferences preferences = clickHandler.callBack.fragment.context
				.getSharedPreferences("site",
						clickHandler.callBack.fragment.context
								.MODE_PRIVATE);
		// Saved under the same preferences name and key that SiteListCallBack reads; commit writes
		// synchronously.
		preferences.edit().putInt("position", siteIndex).commit();
		// The home page is reloaded with the chosen site's products.
		APP.getInstance().getLoaders().getNewHeadLoader().load();
	}
}
