/*
 * Dialog button handler that dismisses the dialog without triggering its cancel listener.
 */
package com.qualevan.util;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener{

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}

}
