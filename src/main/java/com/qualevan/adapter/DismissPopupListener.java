/*
 * Closes the hotel adapter's shared popup when its content layout is tapped, and does nothing if
 * the popup is not showing.
 */
package com.qualevan.adapter;

import android.view.View;

class DismissPopupListener implements View.OnClickListener {
	final HotelListAdapter owner;

    DismissPopupListener(HotelListAdapter owner) {
		this.owner=owner;
	}

    @Override
    public void onClick(View v) {
        if (owner.popupWindow != null && owner.popupWindow.isShowing() == true) {
				owner.popupWindow.dismiss();
			}

    }
}
