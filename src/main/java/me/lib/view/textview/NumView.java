/*
 * Shows a count as a label: hidden at zero, the number itself below 100, and three dots from 100
 * up.
 */
package me.lib.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import me.lib.logic.ViewHelp;

/**
 * 数值为0时隐藏，100及以上显示三点
 */
public class NumView extends TextView {

	public NumView(Context context) {
		super(context);
	}

	public NumView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NumView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNum(int num) {
		if (num == 0) {
			ViewHelp.gone(this);
		} else {
			ViewHelp.visible(this);
			// Negative values also land here and show as digits, so -5 shows "-5"; exactly 100
			// switches to the dots.
			if (num < 100) {
				setText(num + "");
			} else {
				setText("···");
			}
		}
	}

}
