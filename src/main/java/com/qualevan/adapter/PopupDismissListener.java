/*
 * Closes the adapter's detail popup if it exists and is showing. The adapter attaches this
 * listener to the popup's own root layout.
 */
package com.qualevan.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class PopupDismissListener implements OnClickListener {
	final TravelListAdapter adapter;

	PopupDismissListener(TravelListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.detailPopup != null && adapter.detailPopup.isShowing())
			adapter.detailPopup.dismiss();
	}

}
