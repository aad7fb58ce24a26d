package com.brilavia.ui;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A ConfirmDialog used to show one message with its confirm button. getDialog() builds the dialog
 * on its first call and returns the same one afterwards.
 */
public class MessageDialog extends ConfirmDialog {

	private AlertDialog dialog;

	public MessageDialog(Activity activity) {
		super(activity);
	}

	public AlertDialog getDialog() {
		if (dialog == null) {
			dialog = create();
		}
		return dialog;
	}
}
