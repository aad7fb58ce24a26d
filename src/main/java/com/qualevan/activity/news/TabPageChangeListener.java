/*
 * Keeps the tab bar in step with the pager: swiping to a page clicks the tab at the same index.
 */
package com.qualevan.activity.news;

import android.support.v4.view.ViewPager;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener{
	
	final NewsTabFragment fragment;
	TabPageChangeListener(NewsTabFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onPageSelected(int arg0) {
		fragment.tabBar.clickTab(arg0);
	}
}
