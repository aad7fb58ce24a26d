/*
 * Closes the screen by finishing TravelNotesDetail_zsh_Activity when the attached view is clicked.
 */
package com.qualevan.activity;

import android.view.View;

class TravelNotesDetailZshCloseListener implements View.OnClickListener {

	final TravelNotesDetail_zsh_Activity activity;

	TravelNotesDetailZshCloseListener(
			final TravelNotesDetail_zsh_Activity activity) {
		this.activity=activity;
	}
	
	@Override
    public void onClick(View v) {
		activity.finish();
    }
}
