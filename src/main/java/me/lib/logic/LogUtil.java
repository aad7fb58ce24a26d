package me.lib.logic;

import android.util.Log;

/**
 * 日志输出; isOpen 为调试开关(关于页连击可切换)
 */
public class LogUtil {
	public static boolean isOpen = false;

	private static final String TAG = "LogUtil";

	public static void d(String msg) {
		if (isOpen) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void d(String name, Object value) {
		if (isOpen) {
			Log.d(TAG, name + " = " + value);
		}
	}

	public static void d(Exception e) {
		if (isOpen) {
			Log.d(TAG, String.valueOf(e), e);
		}
	}

	public static void dTag(String tag, String msg) {
		if (isOpen) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	/**
	 * Errors are logged whether the debug switch is on or not.
	 */
	public static void e(Exception e) {
		Log.e(TAG, String.valueOf(e), e);
	}
}
