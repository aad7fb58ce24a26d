/*
 * Handles the exit dialog's leave button by dismissing the dialog and then finishing the activity
 * held by the owning OrderExitAction.
 */
package com.qualevan.ui.common;

import android.content.DialogInterface;

class ExitClickListener implements android.content.DialogInterface.OnClickListener {
	final OrderExitAction owner;

	ExitClickListener(OrderExitAction owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.getActivity().finish();
	}
}
