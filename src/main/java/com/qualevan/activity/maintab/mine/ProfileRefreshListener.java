/*
 * Ends the profile page's pull-to-refresh two seconds after it starts by posting a
 * ProfileRefreshTask on a new Handler; no data is reloaded.
 */
package com.qualevan.activity.maintab.mine;

import android.os.Handler;

import com.qualevan.view.pulldown.PullDownScrollView;

class ProfileRefreshListener implements PullDownScrollView.RefreshListener {
	final ProfileFragment owner;

	ProfileRefreshListener(ProfileFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onRefresh(PullDownScrollView view) {
		new Handler().postDelayed(new ProfileRefreshTask(this), 2000);
	}

}
