/*
 * Connects the update prompt's upgrade button to UpdateAction.startDownload, which begins
 * downloading the new package.
 */
package com.qualevan.ui.common;

import android.view.View;

import me.lib.alert.MyAlertDialog;

class UpdateClickListener implements MyAlertDialog.MenuClick {
	final UpdateAction owner;

	UpdateClickListener(UpdateAction owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v, MyAlertDialog dlg) {
		owner.startDownload();
	}
}
