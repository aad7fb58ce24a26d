/*
 * Finishes the tabbed detail activity it was built with whenever the view it listens to is
 * clicked.
 */
package com.qualevan.base;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final TabbedDetailActivity activity;
	
	FinishOnClickListener(TabbedDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
