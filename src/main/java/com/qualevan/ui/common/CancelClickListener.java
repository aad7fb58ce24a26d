/*
 * Handles the exit dialog's cancel button by only dismissing the dialog, so the current activity
 * stays open.
 */
package com.qualevan.ui.common;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	final OrderExitAction owner;

	CancelClickListener(OrderExitAction owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
