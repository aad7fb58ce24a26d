package com.brilavia.util.log;

import android.util.Log;

/**
 * Debug log of the pay module.
 */
public class LogUtils2 {

	public static void logDebug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
