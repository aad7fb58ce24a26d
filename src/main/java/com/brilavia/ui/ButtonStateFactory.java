/*
 * Builds the state-dependent look of a button: a background StateListDrawable and a text
 * ColorStateList. Both are keyed on the same six state sets in the same order. Android uses the
 * first entry whose listed states are all present on the view, so the entry order decides which
 * image or colour wins.
 */
package com.brilavia.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ButtonStateFactory {
	/**
	 * 生成一个和按钮状态对应的Drawable。
	 * @param context 上下文
	 * @param normalDrawable 常规状态图像
	 * @param pressedDrawable 按下状态图像
	 * @param focusesedDrawable 选中图像
	 * @param disabledDrawable 不可操作状态
	 */
	public static StateListDrawable createButtonBackground(Context context,
		Drawable normalDrawable, Drawable pressedDrawable, 
		Drawable focusesedDrawable, Drawable disabledDrawable) {
		StateListDrawable bg = new StateListDrawable();
		// Pressed-and-enabled must come before the bare enabled entry below. Otherwise an enabled
		// press would match that entry first and the pressed image would never show.
		bg.addState(new int[] { android.R.attr.state_pressed,android.R.attr.state_enabled }, pressedDrawable);
		bg.addState(new int[] { android.R.attr.state_enabled,android.R.attr.state_focused }, focusesedDrawable);
		bg.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
		bg.addState(new int[] { android.R.attr.state_focused }, focusesedDrawable);
		// A disabled, unfocused view in a focused window reaches this entry and gets the disabled
		// image; the empty set below matches any remaining state.
		bg.addState(new int[] { android.R.attr.state_window_focused },disabledDrawable);
		bg.addState(new int[] {}, normalDrawable);
		return bg;
	}
	/**
	 * 生成一个和按钮状态对应的ColorStateList
	 * @param normalColor 正常
	 * @param pressedColor 按下
	 * @param selectedColor 被选中
	 * @param disabledColor 不可用
	 */
	public static ColorStateList createTextColors(int normalColor, 
			int pressedColor, int selectedColor, int disabledColor){
		// colors[i] is paired with states[i], so this order must mirror states[0] to states[5].
		int[] colors = new int[] {pressedColor,selectedColor,normalColor,
				selectedColor,disabledColor,normalColor};
		int[][] states = new int[6][];
		states[0] = new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled };
		states[1] = new int[] { android.R.attr.state_enabled, android.R.attr.state_focused };
		states[2] = new int[] { android.R.attr.state_enabled };
		states[3] = new int[] { android.R.attr.state_focused };
		states[4] = new int[] { android.R.attr.state_window_focused };
		states[5] = new int[] {};
		ColorStateList colorList = new ColorStateList(states,colors);
		return colorList;
	}
}
