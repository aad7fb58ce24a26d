package com.brilavia.util.debug;

import android.content.Context;
import android.widget.Toast;

/**
 * Debug toast of the pay demo.
 */
public class DebugToast {

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
