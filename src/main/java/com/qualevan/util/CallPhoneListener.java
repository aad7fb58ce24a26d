/*
 * Dialog button handler that dials the stored number with ACTION_CALL, which places the call
 * directly and needs the CALL_PHONE permission, using the Context given at construction.
 */
package com.qualevan.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallPhoneListener implements DialogInterface.OnClickListener{

	private final Context context;
	private final String phoneNumber;

	CallPhoneListener(String phoneNumber, Context context) {
		super();
		this.phoneNumber = phoneNumber;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:" + phoneNumber));
		context.startActivity(intent);
	}

}
