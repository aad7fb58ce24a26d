/*
 * Handles the hotline dialog's dial button by passing the fixed hotline number to
 * MyPhone.directCall with the stored context. That number is the same one shown in the dialog
 * text.
 */
package com.qualevan.ui.common;

import android.content.Context;
import android.view.View;

import me.lib.alert.MyAlertDialog;
import me.lib.logic.MyPhone;

class DialCallClickListener implements MyAlertDialog.MenuClick {
	final HotlineDialogAction owner;
	private final Context context;

	DialCallClickListener(HotlineDialogAction owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(View v, MyAlertDialog dlg) {
		MyPhone phone = new MyPhone(context);
		phone.directCall("4000-000-000");
	}
}
