/*
 * Closes the paged list activity it was built with by calling finish on it; PagedListActivity
 * attaches it to its back image.
 */
package com.qualevan.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final PagedListActivity activity;
	
	BackClickListener(PagedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
