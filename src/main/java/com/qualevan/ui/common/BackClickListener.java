package com.qualevan.ui.common;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen that shows the header.
 */
class BackClickListener implements View.OnClickListener {
	final HeaderHelper helper;

	BackClickListener(HeaderHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		((Activity) v.getContext()).finish();
	}
}
