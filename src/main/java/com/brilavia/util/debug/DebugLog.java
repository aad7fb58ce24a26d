package com.brilavia.util.debug;

import android.util.Log;

/**
 * Debug log of the pay demo.
 */
public class DebugLog {

	private static final String TAG = "brilavia";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
