/*
 * Dialog button handler that cancels the dialog, so any cancel listener also runs.
 */
package com.qualevan.util;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener{

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}

}
