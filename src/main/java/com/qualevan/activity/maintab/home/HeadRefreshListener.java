/*
 * On a pull-down refresh, takes the app-wide NewHeadLoader, points its callback at the fragment's
 * newHeadCallBack and starts a load, so the result goes back to the home fragment that owns this
 * listener.
 */
package com.qualevan.activity.maintab.home;

import com.qualevan.APP;
import com.qualevan.net.request.NewHeadLoader;
import com.qualevan.view.pulldown.PullDownScrollView;

class HeadRefreshListener implements PullDownScrollView.RefreshListener
{
	final HomeFragment fragment;

	HeadRefreshListener(HomeFragment homeFragment)
	{
		this.fragment = homeFragment;
	}

	@Override
	public void onRefresh(PullDownScrollView view)
	{
		NewHeadLoader newHeadLoader = APP.getInstance().getLoaders().getNewHeadLoader();
		newHeadLoader.setCallBack(fragment.newHeadCallBack).load();
	}
}
