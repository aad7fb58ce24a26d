package com.qualevan;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * Screen and version data of the running app, filled by {@link #init(Context)} when APP starts.
 */
public class AppInfo {

	/** DisplayMetrics.density: 1.0 on mdpi, 1.5 on hdpi, 2.0 on xhdpi. */
	public static float density = 1;
	/** Same as density; the code uses all three names for the dp-to-px factor. */
	public static float scale = 1;
	public static float screenScale = 1;
	public static int screenWidth;
	public static int screenHeight;

	private static String versionName = "";

	static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		scale = dm.density;
		screenScale = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static String getVersionName() {
		return versionName;
	}
}
