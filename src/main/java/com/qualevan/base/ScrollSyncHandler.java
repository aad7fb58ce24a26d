/*
 * Restores the newly selected tab's scroll position and shows or hides the second tab row.
 */
package com.qualevan.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ScrollSyncHandler extends Handler {

	final TabbedDetailActivity host;


	ScrollSyncHandler(TabbedDetailActivity dest) {
		host = dest;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared first, so later layout passes do not sync again until the next selectTab.
		host.tabReady = false;
		System.out.println(host.savedScrollY[host.selectedTab] + "new");
		if (host.tabHeaderOther.getVisibility() == View.VISIBLE) {
			System.out.println("SHOW");
			// With no saved offset, or one saved while the second row was hidden, the view goes to
			// a fixed offset minus the header height instead.
			if(host.savedScrollY[host.selectedTab]==0||host.savedTabShown[host.selectedTab]==0){
				host.scrollView.scrollTo(0, 301 - host.tabHeader.getMeasuredHeight());
			}else{
				host.scrollView.scrollTo(0, host.savedScrollY[host.selectedTab]);
			}
		}

		int[] location = new int[2];
		host.tabHeader.getLocationInWindow(location);

		int y = location[1];
		System.out.println(y + " - " + host.stickyOffset + " - "
				+ host.tabHeader.getMeasuredHeight());
		if (y < host.stickyOffset) {
			host.showTabHeader();
		} else {
			host.hideTabHeader();
		}
	}
}
