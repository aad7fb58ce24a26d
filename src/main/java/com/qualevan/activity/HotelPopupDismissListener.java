/*
 * Closes the activity's secondaryPopup on click, and does nothing if no popup exists or it is not
 * showing.
 */
package com.qualevan.activity;

import android.view.View;

class HotelPopupDismissListener implements View.OnClickListener {

	final HotelPopupOpener owner;

	HotelPopupDismissListener(final HotelPopupOpener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.activity.secondaryPopup != null && owner.activity.secondaryPopup.isShowing()) {
			owner.activity.secondaryPopup.dismiss();
		}
	}
}
