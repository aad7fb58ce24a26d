/*
 * Closes the screen by finishing TravelNotesDetail_Activity when the attached view is clicked.
 */
package com.qualevan.activity;

import android.view.View;

class TravelNotesDetailCloseListener implements View.OnClickListener {

	final TravelNotesDetail_Activity activity;

	TravelNotesDetailCloseListener(
			final TravelNotesDetail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
