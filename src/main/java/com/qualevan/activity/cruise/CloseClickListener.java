/*
 * Click handler that closes the given cruise detail screen by finishing its activity.
 */
package com.qualevan.activity.cruise;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final Cruise_Detail_Activity activity;

	CloseClickListener(Cruise_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
