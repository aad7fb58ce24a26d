package me.lib.statanilysis;

import android.content.Context;
import android.support.v4.app.Fragment;

import me.lib.logic.LogUtil;

/**
 * 页面统计。
 * Stand-in for the outside analytics service: page starts, ends, resumes and pauses are only
 * written to the log.
 */
public class AnalysisHelper {
	private static final String TAG = "analysis";

	public static void onPageStart(Context context, String pageName) {
		LogUtil.dTag(TAG, "onPageStart " + pageName);
	}

	public static void onPageEnd(Context context, String pageName) {
		LogUtil.dTag(TAG, "onPageEnd " + pageName);
	}

	public static void onResume(Context context) {
		LogUtil.dTag(TAG, "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		LogUtil.dTag(TAG, "onPause " + context.getClass().getName());
	}

	public static void onResume(Fragment fragment) {
		LogUtil.dTag(TAG, "onResume " + fragment.getClass().getName());
	}

	public static void onPause(Fragment fragment) {
		LogUtil.dTag(TAG, "onPause " + fragment.getClass().getName());
	}
}
