/*
 * Dialog button handler that finishes the given ASimpleInfoActivity when clicked, whichever button
 * and dialog fired it.
 */
package com.qualevan.activity.common;

import android.view.View;

import me.lib.alert.MyAlertDialog;

class CloseActivityOnClick implements MyAlertDialog.MenuClick {
	final ASimpleInfoActivity activity;

	CloseActivityOnClick(ASimpleInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View button, MyAlertDialog dlg) {
		activity.finish();
	}
}
