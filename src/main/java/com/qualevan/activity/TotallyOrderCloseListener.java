/*
 * Closes the screen by finishing TotallyOrderActivity when the attached view is clicked.
 */
package com.qualevan.activity;

import android.view.View;

class TotallyOrderCloseListener implements View.OnClickListener {

	final TotallyOrderActivity activity;

	TotallyOrderCloseListener(final TotallyOrderActivity activity) {
		this.activity=activity;
	}
	
	@Override
    public void onClick(View v) {
		activity.finish();
    }
}
