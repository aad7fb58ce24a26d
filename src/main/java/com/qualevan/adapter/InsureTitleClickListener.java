/*
 * Toggles the insurance detail area of one row between visible and gone when its title bar is
 * clicked.
 */
package com.qualevan.adapter;

import android.view.View;

class InsureTitleClickListener implements View.OnClickListener {
	final TicketTypeAdapter owner;
	private final String info;
	private final TicketTypeAdapter.TicketTypeHolder holder;

	InsureTitleClickListener(TicketTypeAdapter owner, String info, TicketTypeAdapter.TicketTypeHolder holder) { 
		this.owner = owner;
		this.info = info;
		this.holder = holder;
	}

	@Override
	public void onClick(View arg0) {
		// With empty detail text the click does nothing, so an empty area is never opened.
		if (!info.equals("")) {
			if (holder.insureContentLayout.getVisibility() == View.VISIBLE) {
				holder.insureContentLayout.setVisibility(View.GONE);
			} else {
				holder.insureContentLayout.setVisibility(View.VISIBLE);
			}
		}
	}

}
