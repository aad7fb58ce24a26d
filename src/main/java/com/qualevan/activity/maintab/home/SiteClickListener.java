/*
 * Handles a tap on a row of the side-menu site list by posting a SiteSwitchRunnable with the whole
 * list and the tapped row's id as the site index.
 */
package com.qualevan.activity.maintab.home;

import android.view.View;

import com.qualevan.bean.main.SiteList;

class SiteClickListener implements
		View.OnClickListener {
	final SiteListCallBack callBack;
	private final SiteList bean;

	SiteClickListener(SiteListCallBack siteListCallBack,
			SiteList type) {
		this.callBack = siteListCallBack;
		this.bean = type;
	}

	@Override
	public void onClick(View v) {
		// 条目的id即站点在列表中的位置
		int pos = v.getId();
		v.post(new SiteSwitchRunnable(this, bean, pos));
	}
}
