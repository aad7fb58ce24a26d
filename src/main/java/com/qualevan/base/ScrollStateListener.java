/*
 * Reacts to the detail activity's scroll view moving. At the very bottom, with headerEnabled and
 * tab 3 selected, it has the comments fragment show loading and load page 2 if it can load more.
 * When tabHeaderOther exists, it shows or hides the tab header by comparing tabHeader's window y
 * with stickyOffset.
 */
package com.qualevan.base;

import com.qualevan.activity.CommentsFragment;
import com.qualevan.view.MyScrollView;

class ScrollStateListener implements MyScrollView.ScrollListener {
	final TabbedDetailActivity activity;
	
	ScrollStateListener(TabbedDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrolled(int movedX) {

		// Bottom means scrollY equals the child height minus the view height, for example 1800 −
		// 1200 = 600.
		if (activity.headerEnabled
				&& activity.scrollView.getScrollY() == activity.scrollView
						.getChildAt(0).getHeight()
						- activity.scrollView.getHeight()) 
		{

			if (activity.selectedTab == 3
					&& ((CommentsFragment) activity.noticeFragment)
							.canLoadMore()) {

				((CommentsFragment) activity.noticeFragment).showLoading();
				((CommentsFragment) activity.noticeFragment)
						.loadPage(2);
			}
		}
			
		if (activity.tabHeaderOther != null) {
			int[] location = new int[2];
			activity.tabHeader.getLocationInWindow(location);
			if (location[1] < activity.stickyOffset) {
				activity.showTabHeader();
			} else {
				activity.hideTabHeader();
			}
		}
		
	}

}
