/*
 * Moves the pager to the page whose index matches the tab chosen in the tab bar.
 */
package com.qualevan.activity.news;

class TabSelectListener implements TabBar.OnTabSelectListener{

	final NewsTabFragment fragment;
	TabSelectListener(NewsTabFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onTabSelected(int index) {
		fragment.viewPager.setCurrentItem(index);
	}

}
