/*
 * Shows or hides a travel order row's reservation content on each tap, switching between VISIBLE
 * and GONE.
 */
package com.qualevan.adapter;

import android.view.View;

class ToggleVisibilityListener implements View.OnClickListener {

    private final String text;
    private final TravelOrderAdapter.ViewHolder holder;
	final TravelOrderAdapter owner;

    ToggleVisibilityListener(TravelOrderAdapter owner, final String text, final TravelOrderAdapter.ViewHolder holder) {
        this.owner=owner;
		    this.text = text;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
			// An empty text turns the toggle off; the else below pairs with the inner visibility
			// test, not with this one.
			if(!text.equals(""))
				if (holder.reservationContentLayout
							.getVisibility() == View.VISIBLE) {
						holder.reservationContentLayout
								.setVisibility(View.GONE);
					} else {
						holder.reservationContentLayout
								.setVisibility(View.VISIBLE);
					}

    }
}
