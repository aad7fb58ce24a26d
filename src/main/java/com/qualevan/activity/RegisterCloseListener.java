/*
 * Closes the registration screen by finishing UserRegisterActivity when the view is clicked.
 */
package com.qualevan.activity;

import android.view.View;

class RegisterCloseListener implements View.OnClickListener {

	final UserRegisterActivity activity;

	RegisterCloseListener(final UserRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		activity.finish();
    }
}
