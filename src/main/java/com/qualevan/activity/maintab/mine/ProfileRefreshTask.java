/*
 * Runs on the Handler after the delay and ends the fragment's pull-down refresh.
 */
package com.qualevan.activity.maintab.mine;

class ProfileRefreshTask implements Runnable{

	final ProfileRefreshListener owner;
	
	ProfileRefreshTask(ProfileRefreshListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		owner.owner.refreshView.finishRefresh("aa");
	}

}
