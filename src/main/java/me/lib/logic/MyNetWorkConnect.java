/*
 * Reads the active network from the system connectivity service and reports whether it is
 * connected and what kind it is. Both public methods go through getActiveNetwork, so a missing
 * service and a missing network both read as not connected.
 */
package me.lib.logic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态
 */
public class MyNetWorkConnect {

	/**
	 * Returns null when the service is unavailable or no network is active.
	 */
	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isNetWorkConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * "wifi", "mobile", another network's type name in lower case, or null when not connected.
	 */
	public static String getNetworkState(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return null;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return "mobile";
		}
		// Any other type returns its type name in lower case, so "ETHERNET" becomes "ethernet".
		return info.getTypeName().toLowerCase();
	}
}
