/*
 * Closes the screen by finishing TotallyCollectionActivity when the view it is attached to is
 * clicked.
 */
package com.qualevan.activity;

import android.view.View;

class TotallyCollectionCloseListener implements View.OnClickListener {

	final TotallyCollectionActivity activity;

	TotallyCollectionCloseListener(final TotallyCollectionActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		activity.finish();
    }
}
