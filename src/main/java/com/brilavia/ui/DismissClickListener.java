/*
 * Click listener that dismisses the AlertDialog passed to it, whatever view was clicked.
 */
package com.brilavia.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	private final AlertDialog dialog;

	DismissClickListener(AlertDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public void onClick(View tv)
	{
		this.dialog.dismiss();
	}
}
