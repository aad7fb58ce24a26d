/*
 * Dialog button handler that opens the system wireless settings screen, using the Context given at
 * construction to start the activity.
 */
package com.qualevan.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WirelessSettingsListener implements DialogInterface.OnClickListener{

	private final Context context;

	WirelessSettingsListener(Context context) {
		this.context = context;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		context.startActivity(new Intent( Settings.ACTION_WIRELESS_SETTINGS ));  
	}

}
