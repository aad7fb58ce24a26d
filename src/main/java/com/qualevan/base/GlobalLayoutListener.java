/*
 * On each layout pass of the tab container, requests a scroll sync only while selectTab has left
 * tabReady set.
 */
package com.qualevan.base;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final TabbedDetailActivity host;

	GlobalLayoutListener(TabbedDetailActivity tabbedDetailActivity) {
		host = tabbedDetailActivity;
	}

	@Override
	public void onGlobalLayout() {
		if (host.tabReady) {
			host.scrollHandler.sendEmptyMessage(0);
		}
	}
}
