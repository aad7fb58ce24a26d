/*
 * Lazily created holder for four theme colours read from resources. getInstance builds it on first
 * use with the context from APP, and later calls return the same object. loadColors can be called
 * again to reread the values.
 */
package com.qualevan.ui.common;

import android.content.Context;
import android.content.res.Resources;

import com.qualevan.APP;
import com.qualevan.R;

public class ThemeColors {

	private static ThemeColors instance;

	public int fontColorSecondary;
	public int fontColorPrimary;
	public int fontColorTertiary;
	public int mainColor;

	private ThemeColors() {
	}

	public static ThemeColors getInstance() {
		if (instance == null) {
			instance = new ThemeColors();
			instance.loadColors(APP.getContext());
		}
		return instance;
	}

	public void loadColors(Context ctx) {
		Resources res = ctx.getResources();
		fontColorSecondary = res.getColor(R.color.font_color_2);
		fontColorPrimary = res.getColor(R.color.font_color_1);
		fontColorTertiary = res.getColor(R.color.font_color_3);
		mainColor = res.getColor(R.color.main_color);
	}
}
