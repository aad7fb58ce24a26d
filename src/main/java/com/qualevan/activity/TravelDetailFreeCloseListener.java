/*
 * Closes the screen by finishing TravelDetail_FreeActivity when the attached view is clicked.
 */
package com.qualevan.activity;

import android.view.View;

class TravelDetailFreeCloseListener implements View.OnClickListener {

	final TravelDetail_FreeActivity activity;

	TravelDetailFreeCloseListener(final TravelDetail_FreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
