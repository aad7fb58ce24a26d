/*
 * Builds text ColorStateLists. The fluent create/normal/pressed/init chain resolves colour
 * resources into fields and applies a pressed list in init, while the static helpers build lists
 * directly from colour values. A colour not set before init stays 0, which is fully transparent.
 */
package me.lib.logic;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

/**
 * 文字颜色状态: create(context).normal(R.color.x).pressed(R.color.y).init(textView)
 */
public class MyColorState {
	private Context context;
	private int normalColor;
	private int pressedColor;

	private MyColorState(Context context) {
		this.context = context;
	}

	public static MyColorState create(Context context) {
		return new MyColorState(context);
	}

	/** 常态颜色 (颜色资源 id) */
	public MyColorState normal(int colorRes) {
		normalColor = context.getResources().getColor(colorRes);
		return this;
	}

	/** 按下颜色 (颜色资源 id) */
	public MyColorState pressed(int colorRes) {
		pressedColor = context.getResources().getColor(colorRes);
		return this;
	}

	public void init(TextView textView) {
		textView.setTextColor(createPressedColorStateList(normalColor, pressedColor));
	}

	/**
	 * Keeps the view's current text colour and shows it at half its alpha while pressed.
	 */
	public static void makePressedTransColor(TextView textView) {
		int color = textView.getCurrentTextColor();
		// Example: 0xFF336699 gives alpha 255 / 2 = 127, so the pressed colour is 0x7F336699.
		int pressed = Color.argb(Color.alpha(color) / 2, Color.red(color), Color.green(color), Color.blue(color));
		textView.setTextColor(createPressedColorStateList(color, pressed));
	}

	/** 选中时 selectedColor, 否则 normalColor */
	public static ColorStateList createSelectColorStateList(int selectedColor, int normalColor) {
		return new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
				new int[] { selectedColor, normalColor });
	}

	private static ColorStateList createPressedColorStateList(int normalColor, int pressedColor) {
		// State sets are matched in order, so the empty set must stay last as the fallback; placed
		// first, it would hide the pressed colour.
		return new ColorStateList(new int[][] { { android.R.attr.state_pressed }, {} },
				new int[] { pressedColor, normalColor });
	}
}
