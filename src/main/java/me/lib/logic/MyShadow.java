/*
 * Applies one of two fixed text shadows to a TextView; the first has a wider blur, a sideways
 * offset and a darker colour than the second.
 */
package me.lib.logic;

import android.graphics.Color;
import android.widget.TextView;

/**
 * 文字阴影
 */
public class MyShadow {

	/** 深色阴影, 用于图片上的文字 */
	public static void makeShadow(TextView textView) {
		textView.setShadowLayer(2f, 1f, 1f, Color.argb(0x99, 0, 0, 0));
	}

	/** 浅色阴影 */
	public static void makeDefaultShadow(TextView textView) {
		textView.setShadowLayer(1f, 0f, 1f, Color.argb(0x33, 0, 0, 0));
	}
}
