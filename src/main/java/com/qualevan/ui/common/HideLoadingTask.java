/*
 * Wraps LoadingView.showContent in a Runnable so it can be posted to a view's message queue.
 */
package com.qualevan.ui.common;

class HideLoadingTask implements Runnable {
	final LoadingView loadingView;

	HideLoadingTask(LoadingView loadingView) {
		this.loadingView = loadingView;
	}

	@Override
	public void run() {
		loadingView.showContent();
	}
}
