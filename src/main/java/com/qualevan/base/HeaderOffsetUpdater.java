/*
 * When run, stores the activity's current header bottom as stickyOffset, the value
 * ScrollStateListener compares the tab header's position against.
 */
package com.qualevan.base;

class HeaderOffsetUpdater implements Runnable {
	final TabbedDetailActivity activity;
	
	HeaderOffsetUpdater(TabbedDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.stickyOffset = activity.getHeaderBottom();
	}
}
