/*
 * Closes the activity's noticePopup if one exists and is showing, and otherwise does nothing, so
 * repeated clicks are harmless.
 */
package com.qualevan.activity;

import android.view.View;

class TravelDetailFreeDismissListener implements View.OnClickListener {

	final TravelDetail_FreeActivity activity;

	TravelDetailFreeDismissListener(final TravelDetail_FreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.noticePopup != null && activity.noticePopup.isShowing()) {
			activity.noticePopup.dismiss();
		}
	}
}
