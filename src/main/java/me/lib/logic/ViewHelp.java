/*
 * Static shortcuts that set a view's visibility to GONE or VISIBLE.
 */
package me.lib.logic;

import android.view.View;

/**
 * 控件显示/隐藏
 */
public class ViewHelp {

	public static void gone(View view) {
		view.setVisibility(View.GONE);
	}

	public static void visible(View view) {
		view.setVisibility(View.VISIBLE);
	}
}
