/*
 * Starts SearchActivity from the home fragment's context on any click of the view it is attached
 * to.
 */
package com.qualevan.activity.maintab.home;

import android.view.View;

import com.qualevan.activity.search.SearchActivity;

import me.lib.logic.MyIntent;

class SearchClickListener implements View.OnClickListener {
	
	final HomeFragment home;
	
	SearchClickListener(HomeFragment fragment){home = fragment;}

	@Override
	public void onClick(View v) {
		MyIntent.create(home.context, SearchActivity.class).start();

	}

}
